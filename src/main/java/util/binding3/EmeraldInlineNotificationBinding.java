/*
 * Wraps an inline notification layout whose root is a LinearLayout and whose only bound child is a
 * title TextView.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_inline_notification.xml}.
 */
public final class EmeraldInlineNotificationBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null for the life of the binding, because bind returns an instance only after finding this
   * view.
   */
  @NonNull
  public final TextView txtEmeraldInlineNotificationTitle;

  private EmeraldInlineNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtEmeraldInlineNotificationTitle) {
    this.rootView = rootView;
    this.txtEmeraldInlineNotificationTitle = txtEmeraldInlineNotificationTitle;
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
  public static EmeraldInlineNotificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached with addView only when asked, so a caller that
    // adds the view itself can pass false.
    View root = inflater.inflate(R.layout.emerald_inline_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldInlineNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // With a single lookup there is only one way out of the block, so the failure message always
    // names the title's ID.
    missingId: {
      id = R.id.txt_emerald_inline_notification_title;
      TextView txtEmeraldInlineNotificationTitle = rootView.findViewById(id);
      if (txtEmeraldInlineNotificationTitle == null) {
        break missingId;
      }

      // The root is cast only after the title is found. If the title is missing, the missing view
      // is reported even when the root is not a LinearLayout.
      return new EmeraldInlineNotificationBinding((LinearLayout) rootView,
          txtEmeraldInlineNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
