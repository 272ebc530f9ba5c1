/*
 * Binds a notification card's action button, icon, body and title to fields, given a view whose
 * root is a CardView. Only bind is offered. InvestmentItemBinding calls it on the view found under
 * investments_alert_notification_item, so a failure here surfaces while binding an investment
 * item.
 */
package util.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

/**
 * Holds the views of an investments notification card with an action button.
 */
public final class InvestmentNotificationActionBinding implements ViewProvider {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView title;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private InvestmentNotificationActionBinding(@NonNull CardView rootView,
      @NonNull MaterialButton actionButton, @NonNull ImageView icon, @NonNull TextView body,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.body = body;
    this.title = title;
  }

  @NonNull
  public CardView getRootView() {
    return rootView;
  }

  @NonNull
  public static InvestmentNotificationActionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups go button, icon, body, title, and the first absent one is the one reported. A card
    // missing everything reports btn_investments_notification_action.
    missingId: {
      id = R.id.btn_investments_notification_action;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.img_investments_notification_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.txt_investments_notification_body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.txt_investments_notification_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All four children exist at this point. The root must also be a CardView, or the cast
      // throws ClassCastException.
      return new InvestmentNotificationActionBinding((CardView) rootView, actionButton, icon, body,
          title);
    }
    // Names the failed lookup by its resource name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
