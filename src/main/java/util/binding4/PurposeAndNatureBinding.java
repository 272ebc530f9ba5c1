/*
 * Gives typed access to the views of the cob_questiontype_yes_no_fragment layout, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree, may add it to a
 * parent, and pass it to bind. bind casts the root, then looks up each required child by ID in a
 * fixed order and throws on the first one that is absent. A finished instance never changes;
 * rootView and coordinatorLayout point at the same CoordinatorLayout, which getRoot returns and
 * getView exposes through ViewProvider.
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

public final class PurposeAndNatureBinding implements ViewProvider {
  /**
   * Top of the inflated tree; bind takes it by casting the view it was given, not by an ID lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView, because bind passes the root for both constructor arguments.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final LinearLayout emeraldContentLayout;

  @NonNull
  public final MaterialButton leftOptionButton;

  @NonNull
  public final MaterialButton rightOptionButton;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageButton toolbarCancelButton;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PurposeAndNatureBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout root, @NonNull AppBarLayout appBar,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull EmeraldContentStateLayout contentState, @NonNull LinearLayout emeraldContentLayout,
      @NonNull MaterialButton leftOptionButton, @NonNull MaterialButton rightOptionButton,
      @NonNull LinearLayout rootLayout, @NonNull NestedScrollView scrollableContent,
      @NonNull MaterialTextView title, @NonNull MaterialToolbar toolbar,
      @NonNull ImageButton toolbarCancelButton, @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.coordinatorLayout = root;
    this.appBar = appBar;
    this.backgroundImage = backgroundImage;
    this.bottomSheetContainer = bottomSheetContainer;
    this.contentState = contentState;
    this.emeraldContentLayout = emeraldContentLayout;
    this.leftOptionButton = leftOptionButton;
    this.rightOptionButton = rightOptionButton;
    this.rootLayout = rootLayout;
    this.scrollableContent = scrollableContent;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarCancelButton = toolbarCancelButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * for the caller to place.
   */
  @NonNull
  public static PurposeAndNatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurposeAndNatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a non-null parent still lets the inflater build layout
    // params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.cob_questiontype_yes_no_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so if bind throws, the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static PurposeAndNatureBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that after a break it holds the ID of the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below and skips
    // construction; reaching the return inside means every view was found.
    missingId: {
      // Throws ClassCastException if the given view is not a CoordinatorLayout, before any lookup
      // runs.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.purposeAndNatureAppBar;
      // findViewById searches rootView and its descendants. If the view with this ID has another
      // type, the assignment throws ClassCastException rather than yielding null.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureBackgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureBottomSheetContainer;
      ConstraintLayout bottomSheetContainer = rootView.findViewById(id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureContentState;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureEmeraldContentLayout;
      LinearLayout emeraldContentLayout = rootView.findViewById(id);
      if (emeraldContentLayout == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureLeftOptionButton;
      MaterialButton leftOptionButton = rootView.findViewById(id);
      if (leftOptionButton == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureRightOptionButton;
      MaterialButton rightOptionButton = rootView.findViewById(id);
      if (rightOptionButton == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureRootLayout;
      LinearLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureScrollableContent;
      NestedScrollView scrollableContent = rootView.findViewById(id);
      if (scrollableContent == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureTitle;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureToolbarCancelButton;
      ImageButton toolbarCancelButton = rootView.findViewById(id);
      if (toolbarCancelButton == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureToolbarTitle;
      MaterialTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once for coordinatorLayout.
      return new PurposeAndNatureBinding((CoordinatorLayout) rootView, root, appBar,
          backgroundImage, bottomSheetContainer, contentState, emeraldContentLayout,
          leftOptionButton, rightOptionButton, rootLayout, scrollableContent, title, toolbar,
          toolbarCancelButton, toolbarTitle);
    }
    // getResourceName turns the integer ID into its full resource name for the message. Only the
    // first missing view in lookup order is named: a layout that lacks both the toolbar and the
    // toolbar title reports only the toolbar, because its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getView() {
    // Meets ViewProvider by returning the same root as getRoot.
    return getRoot();
  }
}
