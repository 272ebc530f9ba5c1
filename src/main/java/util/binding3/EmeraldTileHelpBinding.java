/*
 * Binds a help tile: a LinearLayout root holding an icon and a title TextView. inflate builds a
 * new tree and passes it to bind. bind finds both children by ID, or throws an exception naming
 * the first one that is missing.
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
 * Views of {@code emerald_tile_help.xml}.
 */
public final class EmeraldTileHelpBinding implements ViewProvider {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgEmeraldHelpIcon;

  @NonNull
  public final TextView txtEmeraldFaqTileTitle;

  private EmeraldTileHelpBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgEmeraldHelpIcon, @NonNull TextView txtEmeraldFaqTileTitle) {
    this.rootView = rootView;
    this.imgEmeraldHelpIcon = imgEmeraldHelpIcon;
    this.txtEmeraldFaqTileTitle = txtEmeraldFaqTileTitle;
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
  public static EmeraldTileHelpBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach the root. With attachToParent true, addView appends it as
    // parent's last child.
    View root = inflater.inflate(R.layout.emerald_tile_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmeraldTileHelpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // The icon is looked up before the title, so a tile missing both reports the icon's ID.
    missingId: {
      id = R.id.img_emerald_help_icon;
      ImageView imgEmeraldHelpIcon = rootView.findViewById(id);
      if (imgEmeraldHelpIcon == null) {
        break missingId;
      }

      id = R.id.txt_emerald_faq_tile_title;
      TextView txtEmeraldFaqTileTitle = rootView.findViewById(id);
      if (txtEmeraldFaqTileTitle == null) {
        break missingId;
      }

      // Both children have been found by now; the cast of the root is the last step that can fail.
      return new EmeraldTileHelpBinding((LinearLayout) rootView, imgEmeraldHelpIcon,
          txtEmeraldFaqTileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
