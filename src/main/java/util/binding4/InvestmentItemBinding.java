/*
 * Binds an investment item that contains two nested sections, each with its own binding. bind
 * finds the plain children directly. For the message button and the alert notification, it first
 * locates their container view and then delegates to InvestmentMessageButtonBinding.bind and
 * InvestmentNotificationActionBinding.bind, storing the returned holders instead of the raw views.
 * A missing view at either level stops binding with a NullPointerException that names that view.
 */
package util.binding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.emerald.widgets.notification.EmeraldExpandableNotification;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Holds the views of an investment item, rooted at a LinearLayout, including its nested
 * message button and alert notification.
 */
public final class InvestmentItemBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView investmentId;

  /**
   * Holds a binding rather than a view. The underlying card is reached through
   * messageButton.getRootView().
   */
  @NonNull
  public final InvestmentMessageButtonBinding messageButton;

  @NonNull
  public final EmeraldExpandableNotification notification;

  @NonNull
  public final View sdmPlaceholder;

  @NonNull
  public final TextView type;

  @NonNull
  public final InvestmentNotificationActionBinding alertNotification;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private InvestmentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView investmentId,
      @NonNull InvestmentMessageButtonBinding messageButton,
      @NonNull EmeraldExpandableNotification notification, @NonNull View sdmPlaceholder,
      @NonNull TextView type,
      @NonNull InvestmentNotificationActionBinding alertNotification) {
    this.rootView = rootView;
    this.investmentId = investmentId;
    this.messageButton = messageButton;
    this.notification = notification;
    this.sdmPlaceholder = sdmPlaceholder;
    this.type = type;
    this.alertNotification = alertNotification;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static InvestmentItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.investment_id;
      TextView investmentId = rootView.findViewById(id);
      if (investmentId == null) {
        break missingId;
      }

      id = R.id.investment_message_button;
      View messageButton = rootView.findViewById(id);
      if (messageButton == null) {
        break missingId;
      }
      // The nested bind casts the found view to CardView and requires its body text. If that body
      // is missing, the exception comes from the nested bind and names the nested id, and the
      // lookups after this line never run.
      InvestmentMessageButtonBinding binding_messageButton = InvestmentMessageButtonBinding.bind(messageButton);

      id = R.id.investment_notification;
      EmeraldExpandableNotification notification = rootView.findViewById(id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.investment_sdm_placeholder;
      View sdmPlaceholder = rootView.findViewById(id);
      if (sdmPlaceholder == null) {
        break missingId;
      }

      id = R.id.investment_type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.investments_alert_notification_item;
      View alertNotification = rootView.findViewById(id);
      if (alertNotification == null) {
        break missingId;
      }
      // The same delegation applies to the alert card. It must be a CardView containing the action
      // button, icon, body and title, or binding fails before the outer holder is built.
      InvestmentNotificationActionBinding binding_alertNotification = InvestmentNotificationActionBinding.bind(alertNotification);

      return new InvestmentItemBinding((LinearLayout) rootView, investmentId, binding_messageButton,
          notification, sdmPlaceholder, type, binding_alertNotification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
