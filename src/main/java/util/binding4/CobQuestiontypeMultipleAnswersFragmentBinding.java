/*
 * Binds the views of the cob_questiontype_multiple_answers_fragment layout to typed fields. An
 * inflate overload inflates the layout and passes its root to bind, or a caller binds an existing
 * tree. bind takes the root as a CoordinatorLayout and finds sixteen views by id in a fixed order,
 * most of them with ids that begin with purposeAndNature. Unlike most of the other bindings, the
 * content-state layout here is a child found by id, not the root. A missing id ends the bind with
 * a NullPointerException that names the first id not found.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class CobQuestiontypeMultipleAnswersFragmentBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound to the id barrierBottomRecyclerViewOrEmptyLabel; the field name is much shorter than the
   * id.
   */
  @NonNull
  public final Barrier emptyLabelBarrier;

  /**
   * The same object as rootView; bind casts the root and passes it in under both names.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  /**
   * Found by the id purposeAndNatureContentState, so this is a child of the root and a different
   * object from it.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MaterialTextView emptySelectionLabel;

  @NonNull
  public final RecyclerView multipleAnswersRecyclerView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollableContent;

  @NonNull
  public final MaterialButton selectMultipleAnswersButton;

  /**
   * Bound to the id purposeAndNatureSelectMultipleAnswersContinueButton; keep it distinct from
   * selectMultipleAnswersButton, whose id lacks the ContinueButton suffix.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageButton toolbarCancelButton;

  @NonNull
  public final MaterialTextView toolbarTitle;

  @Override
  public View getView() {
    // Returns the CoordinatorLayout root; this getRootView belongs to the binding class and is not
    // inherited from View.
    return getRootView();
  }

  private CobQuestiontypeMultipleAnswersFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Barrier emptyLabelBarrier, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull AppBarLayout appBar, @NonNull ImageView backgroundImage,
      @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull EmeraldContentStateLayout contentState, @NonNull LinearLayout contentLayout,
      @NonNull MaterialTextView emptySelectionLabel,
      @NonNull RecyclerView multipleAnswersRecyclerView, @NonNull LinearLayout rootLayout,
      @NonNull NestedScrollView scrollableContent,
      @NonNull MaterialButton selectMultipleAnswersButton,
      @NonNull MaterialButton continueButton, @NonNull MaterialTextView title,
      @NonNull MaterialToolbar toolbar, @NonNull ImageButton toolbarCancelButton,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.emptyLabelBarrier = emptyLabelBarrier;
    this.coordinatorLayout = coordinatorLayout;
    this.appBar = appBar;
    this.backgroundImage = backgroundImage;
    this.bottomSheetContainer = bottomSheetContainer;
    this.contentState = contentState;
    this.contentLayout = contentLayout;
    this.emptySelectionLabel = emptySelectionLabel;
    this.multipleAnswersRecyclerView = multipleAnswersRecyclerView;
    this.rootLayout = rootLayout;
    this.scrollableContent = scrollableContent;
    this.selectMultipleAnswersButton = selectMultipleAnswersButton;
    this.continueButton = continueButton;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarCancelButton = toolbarCancelButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public CoordinatorLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CobQuestiontypeMultipleAnswersFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CobQuestiontypeMultipleAnswersFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root; a true attachToParent adds it to
    // the parent by hand, which then must be non-null.
    View root = inflater.inflate(R.layout.cob_questiontype_multiple_answers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CobQuestiontypeMultipleAnswersFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The barrier is checked first, so when it is missing the cast below never runs and the
      // missing-view error comes before any type error.
      id = R.id.barrierBottomRecyclerViewOrEmptyLabel;
      Barrier emptyLabelBarrier = rootView.findViewById(id);
      if (emptyLabelBarrier == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, but only once the
      // barrier has been found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.purposeAndNatureAppBar;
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

      // This lookup searches the descendants for a separate content-state view; it does not reuse
      // the root as the other bindings in this package do.
      id = R.id.purposeAndNatureContentState;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureEmeraldContentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureEmptySelectionLabel;
      MaterialTextView emptySelectionLabel = rootView.findViewById(id);
      if (emptySelectionLabel == null) {
        break missingId;
      }

      id = R.id.purposeAndNatureMultipleAnswersRecyclerView;
      RecyclerView multipleAnswersRecyclerView = rootView.findViewById(id);
      if (multipleAnswersRecyclerView == null) {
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

      id = R.id.purposeAndNatureSelectMultipleAnswersButton;
      MaterialButton selectMultipleAnswersButton = rootView.findViewById(id);
      if (selectMultipleAnswersButton == null) {
        break missingId;
      }

      // The select button and this continue button are two separate lookups; failing on this one
      // means the select button was already found.
      id = R.id.purposeAndNatureSelectMultipleAnswersContinueButton;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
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

      // The root is cast again here for rootView, and the earlier cast result fills
      // coordinatorLayout, so both fields refer to the same root.
      return new CobQuestiontypeMultipleAnswersFragmentBinding((CoordinatorLayout) rootView,
          emptyLabelBarrier, coordinatorLayout, appBar, backgroundImage, bottomSheetContainer,
          contentState, contentLayout, emptySelectionLabel, multipleAnswersRecyclerView, rootLayout,
          scrollableContent, selectMultipleAnswersButton, continueButton, title, toolbar,
          toolbarCancelButton, toolbarTitle);
    }
    // Converts the failed integer id into its package:id/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
