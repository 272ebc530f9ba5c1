/*
 * Binds a notification layout whose root is a LinearLayout and which holds a dismiss ImageButton
 * and a title TextView. Instances come only from bind, called directly or through inflate, and
 * exist only when both children were found, so neither field is ever null.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_dismissible_notification.xml}.
 */
public final class EmeraldDismissibleNotificationBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No listener is attached here; callers must wire up what the dismiss button does.
   */
  @NonNull
  public final ImageButton btnEmeraldDismissibleNotificationDismiss;

  @NonNull
  public final TextView txtEmeraldDismissibleNotificationTitle;

  private EmeraldDismissibleNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnEmeraldDismissibleNotificationDismiss,
      @NonNull TextView txtEmeraldDismissibleNotificationTitle) {
    this.rootView = rootView;
    this.btnEmeraldDismissibleNotificationDismiss = btnEmeraldDismissibleNotificationDismiss;
    this.txtEmeraldDismissibleNotificationTitle = txtEmeraldDismissibleNotificationTitle;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmeraldDismissibleNotificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root. The root joins parent only through
    // the addView below, so a null parent with attachToParent true fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.emerald_dismissible_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldDismissibleNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // The button is checked before the title, so a layout missing both reports the button's ID.
    missingId: {
      id = R.id.btn_emerald_dismissible_notification_dismiss;
      ImageButton btnEmeraldDismissibleNotificationDismiss = rootView.findViewById(id);
      if (btnEmeraldDismissibleNotificationDismiss == null) {
        break missingId;
      }

      id = R.id.txt_emerald_dismissible_notification_title;
      TextView txtEmeraldDismissibleNotificationTitle = rootView.findViewById(id);
      if (txtEmeraldDismissibleNotificationTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other type throws a
      // ClassCastException here, after both lookups have passed.
      return new EmeraldDismissibleNotificationBinding((LinearLayout) rootView,
          btnEmeraldDismissibleNotificationDismiss, txtEmeraldDismissibleNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
