/*
 * Binds an icon and two texts that are inflated directly into a caller-supplied parent rather than
 * under a root of their own. inflate attaches the layout's contents to parent and then runs bind
 * on parent itself. The parent therefore becomes the binding's root, and getRoot returns it.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_label_horizontal.xml}, inflated into the parent passed to inflate, which is
 * also the root of this binding.
 */
public final class EmeraldLabelHorizontalBinding implements ViewProvider {
  /**
   * Typed as View rather than LinearLayout because it is whatever view bind was given; no cast is
   * made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgEmeraldLabelIcon;

  @NonNull
  public final TextView txtEmeraldLabelTitle;

  @NonNull
  public final TextView txtEmeraldLabelValue;

  private EmeraldLabelHorizontalBinding(@NonNull View rootView,
      @NonNull ImageView imgEmeraldLabelIcon, @NonNull TextView txtEmeraldLabelTitle,
      @NonNull TextView txtEmeraldLabelValue) {
    this.rootView = rootView;
    this.imgEmeraldLabelIcon = imgEmeraldLabelIcon;
    this.txtEmeraldLabelTitle = txtEmeraldLabelTitle;
    this.txtEmeraldLabelValue = txtEmeraldLabelValue;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmeraldLabelHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required here because it is both the inflation target and the root that gets
    // bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, because a non-null root is
    // given.
    inflater.inflate(R.layout.emerald_label_horizontal, parent);
    // bind searches the whole parent, so if parent already holds views with these IDs, the first
    // match in its tree is the one that gets bound.
    return bind(parent);
  }

  @NonNull
  public static EmeraldLabelHorizontalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    missingId: {
      id = R.id.img_emerald_label_icon;
      ImageView imgEmeraldLabelIcon = rootView.findViewById(id);
      if (imgEmeraldLabelIcon == null) {
        break missingId;
      }

      id = R.id.txt_emerald_label_title;
      TextView txtEmeraldLabelTitle = rootView.findViewById(id);
      if (txtEmeraldLabelTitle == null) {
        break missingId;
      }

      id = R.id.txt_emerald_label_value;
      TextView txtEmeraldLabelValue = rootView.findViewById(id);
      if (txtEmeraldLabelValue == null) {
        break missingId;
      }

      return new EmeraldLabelHorizontalBinding(rootView, imgEmeraldLabelIcon, txtEmeraldLabelTitle,
          txtEmeraldLabelValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
