/*
 * Binds the eight views of emerald_content_state_error after inflating that layout directly into a
 * parent the caller supplies. These are the action and back buttons, the app bar, the scroll view,
 * the content layout, the Lottie animation and the title and subtitle texts. The parent becomes
 * the binding's root, so getView and getRoot return it. bind checks all eight ids in a fixed order
 * and throws a NullPointerException naming the first missing one. A returned binding therefore has
 * no null fields.
 */
package util.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

/**
 * Views of {@code emerald_content_state_error.xml}, inflated into the parent passed to inflate, which is
 * also the root of this binding.
 */
public final class EmeraldContentStateErrorBinding implements ViewProvider {
  /**
   * This is the caller's parent, or the view given to bind, so it may hold other views besides
   * this layout's.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final NestedScrollView btnEmeraldContentStateErrorScrollView;

  @NonNull
  public final LinearLayout emeraldContentStateErrorContent;

  @NonNull
  public final LottieAnimationView imgErrorContentStateErrorAnimation;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private EmeraldContentStateErrorBinding(@NonNull View rootView,
      @NonNull MaterialButton actionButton, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton backButton,
      @NonNull NestedScrollView btnEmeraldContentStateErrorScrollView,
      @NonNull LinearLayout emeraldContentStateErrorContent,
      @NonNull LottieAnimationView imgErrorContentStateErrorAnimation,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.appBar = appBar;
    this.backButton = backButton;
    this.btnEmeraldContentStateErrorScrollView = btnEmeraldContentStateErrorScrollView;
    this.emeraldContentStateErrorContent = emeraldContentStateErrorContent;
    this.imgErrorContentStateErrorAnimation = imgErrorContentStateErrorAnimation;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Lets code that accepts a ViewProvider reach the parent root without knowing this binding's
   * type.
   */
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
  public static EmeraldContentStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not guard at run time, so a null parent fails here with the message parent,
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the error layout's views to parent. Doing this twice into
    // one parent leaves duplicate ids, and findViewById then returns whichever match it reaches
    // first.
    inflater.inflate(R.layout.emerald_content_state_error, parent);
    return bind(parent);
  }

  @NonNull
  public static EmeraldContentStateErrorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the message names the first one that is missing.
    int id;
    // Lookups run action button, app bar, back button, scroll view, content, animation, subtitle,
    // then title. For example, with the app bar and the title both missing, the loop stops at
    // app_bar, and id still holds R.id.app_bar for the message.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back_button;
      MaterialButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_emerald_content_state_error_scroll_view;
      NestedScrollView btnEmeraldContentStateErrorScrollView = rootView.findViewById(id);
      if (btnEmeraldContentStateErrorScrollView == null) {
        break missingId;
      }

      id = R.id.emerald_content_state_error_content;
      LinearLayout emeraldContentStateErrorContent = rootView.findViewById(id);
      if (emeraldContentStateErrorContent == null) {
        break missingId;
      }

      id = R.id.img_error_content_state_error_animation;
      LottieAnimationView imgErrorContentStateErrorAnimation = rootView.findViewById(id);
      if (imgErrorContentStateErrorAnimation == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is passed uncast, so bind accepts any View that contains all eight ids.
      return new EmeraldContentStateErrorBinding(rootView, actionButton, appBar, backButton,
          btnEmeraldContentStateErrorScrollView, emeraldContentStateErrorContent,
          imgErrorContentStateErrorAnimation, subtitleText, titleText);
    }
    // getResourceName gives the full name of the id that was last assigned, in the form
    // package:id/entry, such as the app_bar entry in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
