/*
 * Wraps an inflated account switcher error item so callers reach its animation, subtitle and title
 * as typed fields. inflate builds the view tree and hands it to bind, which resolves each child by
 * id and then constructs the holder. The constructor is private and bind is its only caller, so
 * every instance holds all three views.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;

import util.binding2.ViewProvider;

/**
 * Holds the views of the account_switcher_error_item layout, rooted at a ConstraintLayout.
 */
public final class AccountSwitcherErrorItemBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  private AccountSwitcherErrorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.animation = animation;
    this.subtitle = subtitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AccountSwitcherErrorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent still supplies
    // layout params for the root. The add then happens below, only when the caller asks for it.
    View root = inflater.inflate(R.layout.account_switcher_error_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSwitcherErrorItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. Falling out of the
    // block means one view was absent, and id still holds that view's id.
    missingId: {
      id = R.id.account_switcher_error_item_animation;
      LottieAnimationView animation = rootView.findViewById(id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.account_switcher_error_item_subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.account_switcher_error_item_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new AccountSwitcherErrorItemBinding((ConstraintLayout) rootView, animation, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
