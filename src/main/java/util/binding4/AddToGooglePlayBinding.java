/*
 * Binds an already inflated view tree whose root is a RelativeLayout holding the
 * add_to_google_play_image child. There is no inflate method, so callers pass an existing root to
 * bind. getRoot and getView return the cast root, and googlePlayImage holds the looked-up child.
 */
package util.binding4;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class AddToGooglePlayBinding implements ViewProvider {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView googlePlayImage;

  private AddToGooglePlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView googlePlayImage) {
    this.rootView = rootView;
    this.googlePlayImage = googlePlayImage;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToGooglePlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A null lookup breaks to the throw below, which names the missing id. The root cast only runs
    // once the image is found, so a wrong root type surfaces as a ClassCastException only when the
    // child exists.
    missingId: {
      id = R.id.add_to_google_play_image;
      ImageView googlePlayImage = rootView.findViewById(id);
      if (googlePlayImage == null) {
        break missingId;
      }

      return new AddToGooglePlayBinding((RelativeLayout) rootView, googlePlayImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
