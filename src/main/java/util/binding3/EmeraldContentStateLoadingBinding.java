/*
 * Binds the Lottie loader animation and the message text of emerald_content_state_loading after
 * inflating that layout directly into a parent the caller supplies. The parent becomes the
 * binding's root, so getView and getRoot return it. bind throws a NullPointerException naming the
 * first id it cannot find, so both public fields are non-null.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_content_state_loading.xml}, inflated into the parent passed to inflate, which is
 * also the root of this binding.
 */
public final class EmeraldContentStateLoadingBinding implements ViewProvider {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView imgEmeraldContentStateLoaderAnimation;

  /**
   * Found under R.id.txt_emerald_content_state_loader_title, so a missing-view error names that
   * id, not messageText.
   */
  @NonNull
  public final TextView messageText;

  private EmeraldContentStateLoadingBinding(@NonNull View rootView,
      @NonNull LottieAnimationView imgEmeraldContentStateLoaderAnimation,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.imgEmeraldContentStateLoaderAnimation = imgEmeraldContentStateLoaderAnimation;
    this.messageText = messageText;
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
  public static EmeraldContentStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced, so this check throws with the message parent before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the loading views to parent. bind therefore searches parent, and a second inflate
    // into it would duplicate both ids.
    inflater.inflate(R.layout.emerald_content_state_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static EmeraldContentStateLoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    missingId: {
      id = R.id.img_emerald_content_state_loader_animation;
      LottieAnimationView imgEmeraldContentStateLoaderAnimation = rootView.findViewById(id);
      if (imgEmeraldContentStateLoaderAnimation == null) {
        break missingId;
      }

      // The field name and the id differ here. Renaming either side in the layout must keep this
      // id, or bind throws.
      id = R.id.txt_emerald_content_state_loader_title;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      return new EmeraldContentStateLoadingBinding(rootView, imgEmeraldContentStateLoaderAnimation,
          messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
