/*
 * Binds the tax question layout to typed final fields, with a CoordinatorLayout as its root.
 * inflate turns the layout resource into a view tree and passes it to bind. bind casts the root
 * first and then looks up fourteen child views by id; the first one that is missing ends the
 * method with an exception naming its id. Only a complete set reaches the private constructor, so
 * every public field of a returned binding is non-null. getView returns the root for code that
 * works through ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

public final class TaxBinding implements ViewProvider {
  private final CoordinatorLayout root;

  /**
   * Filled with the root view itself, so it is always the same object as root.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final AppBarLayout appBar;

  public final ImageView backgroundImage;

  public final ConstraintLayout bottomSheetContainer;

  public final EmeraldContentStateLayout contentState;

  public final LinearLayout contentLayout;

  public final MaterialTextView moreInfoTitle;

  public final MaterialButton noButton;

  /**
   * A LinearLayout child found by id, not the binding's root; getRoot returns the
   * CoordinatorLayout instead.
   */
  public final LinearLayout rootLayout;

  public final NestedScrollView scrollableContent;

  public final MaterialTextView title;

  public final MaterialToolbar toolbar;

  public final ImageButton toolbarCancelButton;

  public final MaterialTextView toolbarTitle;

  public final MaterialButton yesButton;

  /**
   * Private, so instances come only from bind, and its argument order must match the parameter
   * order here.
   */
  private TaxBinding(@NonNull CoordinatorLayout root,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBar,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull EmeraldContentStateLayout contentState, @NonNull LinearLayout contentLayout,
      @NonNull MaterialTextView moreInfoTitle, @NonNull MaterialButton noButton,
      @NonNull LinearLayout rootLayout, @NonNull NestedScrollView scrollableContent,
      @NonNull MaterialTextView title, @NonNull MaterialToolbar toolbar,
      @NonNull ImageButton toolbarCancelButton, @NonNull MaterialTextView toolbarTitle,
      @NonNull MaterialButton yesButton) {
    this.root = root;
    this.coordinatorLayout = coordinatorLayout;
    this.appBar = appBar;
    this.backgroundImage = backgroundImage;
    this.bottomSheetContainer = bottomSheetContainer;
    this.contentState = contentState;
    this.contentLayout = contentLayout;
    this.moreInfoTitle = moreInfoTitle;
    this.noButton = noButton;
    this.rootLayout = rootLayout;
    this.scrollableContent = scrollableContent;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarCancelButton = toolbarCancelButton;
    this.toolbarTitle = toolbarTitle;
    this.yesButton = yesButton;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public static TaxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML get no LayoutParams until a
    // container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root rather than the parent. A
    // non-null parent still provides its LayoutParams.
    View root = inflater.inflate(R.layout.cob_data_entry_tax_fragment, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxBinding bind(@NonNull View rootView) {
    // Looks up every required view; leaves the block with the id of the first one missing.
    int id;
    // Every break comes after id has been assigned, so id is definitely assigned when control
    // reaches getResourceName and names the failed lookup.
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any id is checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Lookups run in this order. If both the app bar and the yes button were missing, only
      // taxQuestionAppBar would be reported.
      id = R.id.taxQuestionAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.taxQuestionBackgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.taxQuestionBottomSheetContainer;
      ConstraintLayout bottomSheetContainer = rootView.findViewById(id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.taxQuestionContentState;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.taxQuestionEmeraldContentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.taxQuestionMoreInfoTitle;
      MaterialTextView moreInfoTitle = rootView.findViewById(id);
      if (moreInfoTitle == null) {
        break missingId;
      }

      id = R.id.taxQuestionNoButton;
      MaterialButton noButton = rootView.findViewById(id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.taxQuestionRootLayout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.taxQuestionScrollableContent;
      NestedScrollView scrollableContent = rootView.findViewById(id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.taxQuestionTitle;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.taxQuestionToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.taxQuestionToolbarCancelButton;
      ImageButton toolbarCancelButton = rootView.findViewById(id);
      if (toolbarCancelButton == null) {
        break missingId;
      }

      id = R.id.taxQuestionToolbarTitle;
      MaterialTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.taxQuestionYesButton;
      MaterialButton yesButton = rootView.findViewById(id);
      if (yesButton == null) {
        break missingId;
      }

      // The root is cast again and passed twice, once as root and once as coordinatorLayout; both
      // refer to the same object.
      return new TaxBinding((CoordinatorLayout) rootView, coordinatorLayout, appBar,
          backgroundImage, bottomSheetContainer, contentState, contentLayout, moreInfoTitle, noButton,
          rootLayout, scrollableContent, title, toolbar, toolbarCancelButton, toolbarTitle,
          yesButton);
    }
    // getResourceName gives the full package:type/entry name. A missing title view, for example,
    // gives a name ending in id/taxQuestionTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a layout without a required view fails at bind time
    // rather than later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
