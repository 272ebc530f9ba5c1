/*
 * Binds a notification layout made of a LinearLayout root, an inner LinearLayout container, a
 * chevron image, and title and body texts. bind looks up the four children in turn and builds the
 * binding only when all of them exist. inflate creates the tree and passes it through bind. The
 * binding only holds references and sets no state such as visibility or rotation, so expanding and
 * collapsing is left to the code that uses these fields.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_expandable_notification.xml}.
 */
public final class EmeraldExpandableNotificationBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Separate from rootView: this is a descendant found by its own ID, while rootView is the object
   * bind was given.
   */
  @NonNull
  public final LinearLayout containerEmeraldExpandableNotification;

  @NonNull
  public final ImageView imgEmeraldExpandableNotificationChevron;

  @NonNull
  public final TextView txtEmeraldExpandableNotificationBody;

  @NonNull
  public final TextView txtEmeraldExpandableNotificationTitle;

  private EmeraldExpandableNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerEmeraldExpandableNotification,
      @NonNull ImageView imgEmeraldExpandableNotificationChevron,
      @NonNull TextView txtEmeraldExpandableNotificationBody,
      @NonNull TextView txtEmeraldExpandableNotificationTitle) {
    this.rootView = rootView;
    this.containerEmeraldExpandableNotification = containerEmeraldExpandableNotification;
    this.imgEmeraldExpandableNotificationChevron = imgEmeraldExpandableNotificationChevron;
    this.txtEmeraldExpandableNotificationBody = txtEmeraldExpandableNotificationBody;
    this.txtEmeraldExpandableNotificationTitle = txtEmeraldExpandableNotificationTitle;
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
  public static EmeraldExpandableNotificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // While attachToRoot is false, parent only supplies layout parameters. Attaching, if
    // requested, is the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.emerald_expandable_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldExpandableNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Each failed lookup breaks out with id still set to the view just tried. For example, a
    // layout lacking only the body text exits at the third check and never looks up the title.
    missingId: {
      id = R.id.container_emerald_expandable_notification;
      LinearLayout containerEmeraldExpandableNotification = rootView.findViewById(id);
      if (containerEmeraldExpandableNotification == null) {
        break missingId;
      }

      id = R.id.img_emerald_expandable_notification_chevron;
      ImageView imgEmeraldExpandableNotificationChevron = rootView.findViewById(id);
      if (imgEmeraldExpandableNotificationChevron == null) {
        break missingId;
      }

      id = R.id.txt_emerald_expandable_notification_body;
      TextView txtEmeraldExpandableNotificationBody = rootView.findViewById(id);
      if (txtEmeraldExpandableNotificationBody == null) {
        break missingId;
      }

      id = R.id.txt_emerald_expandable_notification_title;
      TextView txtEmeraldExpandableNotificationTitle = rootView.findViewById(id);
      if (txtEmeraldExpandableNotificationTitle == null) {
        break missingId;
      }

      return new EmeraldExpandableNotificationBinding((LinearLayout) rootView,
          containerEmeraldExpandableNotification, imgEmeraldExpandableNotificationChevron,
          txtEmeraldExpandableNotificationBody, txtEmeraldExpandableNotificationTitle);
    }
    // Reached only through a break. The resource name turns the int ID into readable text, and the
    // NullPointerException carries that text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
