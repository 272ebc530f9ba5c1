/*
 * Binds the reference-ID more-info layout: inflate creates the view tree and bind resolves ten
 * required views into public final fields, throwing as soon as one is absent. Two separate buttons
 * are bound: closeButton is a MaterialButton, toolbarCloseButton is a plain ImageButton, and each
 * is found by its own id. The binding holds nothing beyond these references, and getView hands
 * back the root ConstraintLayout.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class JointAccountReferenceIdMoreInfoBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bodyTextOne;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewContent;

  @NonNull
  public final MaterialTextView bodyTextTwo;

  @NonNull
  public final MaterialTextView headerTextOne;

  @NonNull
  public final MaterialTextView headerTextTwo;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarAppBarLayout;

  @NonNull
  public final ImageButton toolbarCloseButton;

  /**
   * Only bind calls this, and it passes arguments in lookup order. Adding a view means changing
   * the field list, this signature and the lookup sequence together.
   */
  private JointAccountReferenceIdMoreInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bodyTextOne, @NonNull MaterialButton closeButton,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout scrollViewContent,
      @NonNull MaterialTextView bodyTextTwo, @NonNull MaterialTextView headerTextOne,
      @NonNull MaterialTextView headerTextTwo, @NonNull MaterialToolbar toolbar,
      @NonNull AppBarLayout toolbarAppBarLayout, @NonNull ImageButton toolbarCloseButton) {
    this.rootView = rootView;
    this.bodyTextOne = bodyTextOne;
    this.closeButton = closeButton;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.bodyTextTwo = bodyTextTwo;
    this.headerTextOne = headerTextOne;
    this.headerTextTwo = headerTextTwo;
    this.toolbar = toolbar;
    this.toolbarAppBarLayout = toolbarAppBarLayout;
    this.toolbarCloseButton = toolbarCloseButton;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  /**
   * Overload with no parent; the root comes back detached and unattached.
   */
  @NonNull
  public static JointAccountReferenceIdMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JointAccountReferenceIdMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The hard-coded false keeps the inflater from attaching anything. Attaching happens only
    // through the explicit addView below, and bind is then run on the inflated root, not on
    // parent.
    View root = inflater.inflate(R.layout.joint_account_referenceid_more_info_fragment, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView before any
    // view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree that holds these ids. Its root must be a ConstraintLayout, because
   * the cast at the return is not checked first.
   */
  @NonNull
  public static JointAccountReferenceIdMoreInfoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // A break leaves the block and falls into the error path; returning from inside is the only
    // way to succeed.
    missingId: {
      id = R.id.moreInfoBodyTextOne;
      MaterialTextView bodyTextOne = rootView.findViewById(id);
      if (bodyTextOne == null) {
        break missingId;
      }

      id = R.id.moreInfoCloseButton;
      MaterialButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.moreInfoScrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.moreInfoScrollViewContent;
      ConstraintLayout scrollViewContent = rootView.findViewById(id);
      if (scrollViewContent == null) {
        break missingId;
      }

      // Id and field names do not line up one to one: bodyTextTwo comes from moreInfoTextBodyTwo,
      // while bodyTextOne came from moreInfoBodyTextOne, so check the id and not the field name
      // when editing the layout.
      id = R.id.moreInfoTextBodyTwo;
      MaterialTextView bodyTextTwo = rootView.findViewById(id);
      if (bodyTextTwo == null) {
        break missingId;
      }

      id = R.id.moreInfoTextHeaderOne;
      MaterialTextView headerTextOne = rootView.findViewById(id);
      if (headerTextOne == null) {
        break missingId;
      }

      id = R.id.moreInfoTextHeaderTwo;
      MaterialTextView headerTextTwo = rootView.findViewById(id);
      if (headerTextTwo == null) {
        break missingId;
      }

      id = R.id.moreInfoToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.moreInfoToolbarAppBarLayout;
      AppBarLayout toolbarAppBarLayout = rootView.findViewById(id);
      if (toolbarAppBarLayout == null) {
        break missingId;
      }

      id = R.id.moreInfoToolbarCloseButton;
      ImageButton toolbarCloseButton = rootView.findViewById(id);
      if (toolbarCloseButton == null) {
        break missingId;
      }

      return new JointAccountReferenceIdMoreInfoBinding((ConstraintLayout) rootView, bodyTextOne,
          closeButton, scrollView, scrollViewContent, bodyTextTwo, headerTextOne, headerTextTwo,
          toolbar, toolbarAppBarLayout, toolbarCloseButton);
    }
    // Only the first missing id is reported, because the checks stop at the first null. Example:
    // if both moreInfoToolbar and moreInfoToolbarAppBarLayout are absent and all earlier views
    // exist, the message names moreInfoToolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
