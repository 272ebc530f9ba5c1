/*
 * Gives typed access to the six views of the emerald_title layout, which inflate adds straight
 * into a given parent instead of creating a root of its own. inflate always attaches the inflated
 * views to that parent and hands the parent to bind, so the parent becomes the binding's root and
 * is what getView returns. bind looks each view up by ID in a fixed order and builds the binding
 * only when all of them are found; otherwise it throws a NullPointerException naming the first ID
 * it could not find.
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
 * Views of {@code emerald_title.xml}, inflated into the parent passed to inflate, which is
 * also the root of this binding.
 */
public final class EmeraldTitleBinding implements ViewProvider {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgEmeraldTitleEdentifier;

  @NonNull
  public final ImageView imgEmeraldTitleIcon;

  @NonNull
  public final ImageView imgEmeraldTitleNavigationIcon;

  @NonNull
  public final TextView txtEmeraldSubtitle;

  @NonNull
  public final TextView txtEmeraldTitle;

  @NonNull
  public final TextView txtEmeraldTitleValue;

  private EmeraldTitleBinding(@NonNull View rootView, @NonNull ImageView imgEmeraldTitleEdentifier,
      @NonNull ImageView imgEmeraldTitleIcon, @NonNull ImageView imgEmeraldTitleNavigationIcon,
      @NonNull TextView txtEmeraldSubtitle, @NonNull TextView txtEmeraldTitle,
      @NonNull TextView txtEmeraldTitleValue) {
    this.rootView = rootView;
    this.imgEmeraldTitleEdentifier = imgEmeraldTitleEdentifier;
    this.imgEmeraldTitleIcon = imgEmeraldTitleIcon;
    this.imgEmeraldTitleNavigationIcon = imgEmeraldTitleNavigationIcon;
    this.txtEmeraldSubtitle = txtEmeraldSubtitle;
    this.txtEmeraldTitle = txtEmeraldTitle;
    this.txtEmeraldTitleValue = txtEmeraldTitleValue;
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
  public static EmeraldTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at runtime; without a parent, bind would
    // have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.emerald_title, parent);
    // Binding the parent means getRoot returns the caller's own container, not a view created
    // here.
    return bind(parent);
  }

  @NonNull
  public static EmeraldTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that lookup, so
    // the constructor call is skipped and control falls through to the error below; only a
    // complete set of six views reaches the return.
    missingId: {
      id = R.id.img_emerald_title_edentifier;
      ImageView imgEmeraldTitleEdentifier = rootView.findViewById(id);
      if (imgEmeraldTitleEdentifier == null) {
        break missingId;
      }

      id = R.id.img_emerald_title_icon;
      ImageView imgEmeraldTitleIcon = rootView.findViewById(id);
      if (imgEmeraldTitleIcon == null) {
        break missingId;
      }

      id = R.id.img_emerald_title_navigation_icon;
      ImageView imgEmeraldTitleNavigationIcon = rootView.findViewById(id);
      if (imgEmeraldTitleNavigationIcon == null) {
        break missingId;
      }

      id = R.id.txt_emerald_subtitle;
      TextView txtEmeraldSubtitle = rootView.findViewById(id);
      if (txtEmeraldSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_emerald_title;
      TextView txtEmeraldTitle = rootView.findViewById(id);
      if (txtEmeraldTitle == null) {
        break missingId;
      }

      id = R.id.txt_emerald_title_value;
      TextView txtEmeraldTitleValue = rootView.findViewById(id);
      if (txtEmeraldTitleValue == null) {
        break missingId;
      }

      return new EmeraldTitleBinding(rootView, imgEmeraldTitleEdentifier, imgEmeraldTitleIcon,
          imgEmeraldTitleNavigationIcon, txtEmeraldSubtitle, txtEmeraldTitle, txtEmeraldTitleValue);
    }
    // getResourceName turns the numeric ID into its resource name, so the message shows a readable
    // name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
