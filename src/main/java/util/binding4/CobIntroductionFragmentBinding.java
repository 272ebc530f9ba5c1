/*
 * Binds the views of the cob_introduction_fragment layout to typed fields. An inflate overload
 * inflates the layout and passes its root to bind, or a caller binds an existing tree. bind finds
 * six child views by id in order, and only after all of them are found does it take the root as an
 * EmeraldContentStateLayout. Any missing id ends the bind with a NullPointerException that names
 * that id.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

public final class CobIntroductionFragmentBinding implements ViewProvider {
  @NonNull
  private final EmeraldContentStateLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final LinearLayout indicatorLayout;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Holds the same object as rootView, since bind fills both fields from the one cast root.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @Override
  public View getView() {
    // This class's own getRootView, not a View method; it returns the stored root.
    return getRootView();
  }

  private CobIntroductionFragmentBinding(@NonNull EmeraldContentStateLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull MaterialButton continueButton,
      @NonNull LinearLayout indicatorLayout, @NonNull MaterialButton secondaryButton,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 viewPager,
      @NonNull EmeraldContentStateLayout contentState) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.continueButton = continueButton;
    this.indicatorLayout = indicatorLayout;
    this.secondaryButton = secondaryButton;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.contentState = contentState;
  }

  @NonNull
  public EmeraldContentStateLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CobIntroductionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CobIntroductionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the layout root and bind receives it; a true flag
    // then adds it to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.cob_introduction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CobIntroductionFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup records its id first; a null result breaks out of the block to the throw, and
    // success for all six returns from inside the block.
    missingId: {
      id = R.id.cob_introduction_app_bar_layout;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cob_introduction_continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.cob_introduction_indicator_layout;
      LinearLayout indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.cob_introduction_secondary_button;
      MaterialButton secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.cob_introduction_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The lookup order sets which id is reported when several are missing; only the first one is
      // named.
      id = R.id.cob_introduction_viewPager2;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast happens only after all lookups succeed, so a missing child is reported before a
      // root of the wrong type is detected.
      EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

      return new CobIntroductionFragmentBinding((EmeraldContentStateLayout) rootView, appBar,
          continueButton, indicatorLayout, secondaryButton, toolbar, viewPager, contentState);
    }
    // The resource name replaces the raw integer id in the message, so the layout entry can be
    // found by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
