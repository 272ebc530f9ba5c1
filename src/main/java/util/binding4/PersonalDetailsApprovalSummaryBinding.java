/*
 * Wraps the personal details approval summary layout, rooted in a CoordinatorLayout, in an object
 * holding its approve and change buttons, scroll view, section container, space and toolbar as
 * public final fields. inflate builds the tree and passes it to bind, which finds the six children
 * by ID, casts the root and calls the private constructor; getView returns the root through
 * ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class PersonalDetailsApprovalSummaryBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * The two buttons are bound from btn_approve_data and btn_change_data, whose names differ from
   * the field names.
   */
  @NonNull
  public final MaterialButton approveButton;

  @NonNull
  public final MaterialButton changeDataButton;

  /**
   * Bound from personal_details_overview_scrollview; lookups find it anywhere below rootView, not
   * only among direct children.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout sectionContainer;

  @NonNull
  public final Space space;

  @NonNull
  public final MaterialToolbar toolbar;

  private PersonalDetailsApprovalSummaryBinding(@NonNull CoordinatorLayout root,
      @NonNull MaterialButton approveButton, @NonNull MaterialButton changeDataButton,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout sectionContainer,
      @NonNull Space space, @NonNull MaterialToolbar toolbar) {
    this.root = root;
    this.approveButton = approveButton;
    this.changeDataButton = changeDataButton;
    this.scrollView = scrollView;
    this.sectionContainer = sectionContainer;
    this.space = space;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootLayout();
  }

  @NonNull
  public static PersonalDetailsApprovalSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the addView below attaches
    // the root when requested.
    View root = inflater.inflate(R.layout.personal_details_approval_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDetailsApprovalSummaryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.btn_approve_data;
      MaterialButton approveButton = rootView.findViewById(id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.btn_change_data;
      MaterialButton changeDataButton = rootView.findViewById(id);
      if (changeDataButton == null) {
        break missingId;
      }

      id = R.id.personal_details_overview_scrollview;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.section_container;
      LinearLayout sectionContainer = rootView.findViewById(id);
      if (sectionContainer == null) {
        break missingId;
      }

      // Space is an empty view, yet it is still required: a layout without it makes bind throw.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires a CoordinatorLayout root; any other root type throws ClassCastException after the
      // six lookups pass.
      return new PersonalDetailsApprovalSummaryBinding((CoordinatorLayout) rootView, approveButton,
          changeDataButton, scrollView, sectionContainer, space, toolbar);
    }
    // id is the ID of the first failed lookup; with both buttons missing, btn_approve_data is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
