/*
 * Binds the fragment_savings_goal_complete layout to typed fields, including two nested
 * ActionItemBinding objects for included action rows. A root comes from inflate or is handed to
 * bind directly. bind searches for each required view by id in order and stops at the first absent
 * one with an exception naming it. Two of the found views are not stored directly but are passed
 * to ActionItemBinding.bind, so each included row gets its own binding over its own root. The root
 * is kept privately and is also exposed as savingsGoalCompleteFragment, both being the same
 * LinearLayout.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import util.binding2.ViewProvider;

public final class SavingsGoalCompleteBinding implements ViewProvider {
  /**
   * Root of the layout; identical to savingsGoalCompleteFragment and returned by getRoot and
   * getView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmeraldContentStateLayout contentStateView;

  @NonNull
  public final LottieAnimationView savingsGoalAchievedAnim;

  @NonNull
  public final LinearLayout savingsGoalAchievedAnimContainer;

  /**
   * Set by casting the root rather than by an id lookup, so it always refers to the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout savingsGoalCompleteFragment;

  /**
   * Nested binding built over the view with id savings_goal_edit_action; the child views of that
   * row are reached through this object.
   */
  @NonNull
  public final ActionItemBinding savingsGoalEditAction;

  /**
   * Nested binding built over the view with id savings_goal_transfer_action, even though the field
   * name drops the savings_goal prefix.
   */
  @NonNull
  public final ActionItemBinding transferAction;

  @NonNull
  public final TextView savingsTargetSuccessContentBody;

  @NonNull
  public final LinearLayout savingsTargetSuccessContentBodyContainer;

  @NonNull
  public final TextView savingsTargetSuccessContentHeader;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView sectionHeader;

  @NonNull
  public final LinearLayout sectionHeaderContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so callers obtain instances only through bind, after all lookups have passed.
   */
  private SavingsGoalCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull EmeraldContentStateLayout contentStateView,
      @NonNull LottieAnimationView savingsGoalAchievedAnim,
      @NonNull LinearLayout savingsGoalAchievedAnimContainer,
      @NonNull LinearLayout savingsGoalCompleteFragment,
      @NonNull ActionItemBinding savingsGoalEditAction,
      @NonNull ActionItemBinding transferAction,
      @NonNull TextView savingsTargetSuccessContentBody,
      @NonNull LinearLayout savingsTargetSuccessContentBodyContainer,
      @NonNull TextView savingsTargetSuccessContentHeader,
      @NonNull NestedScrollView scrollview, @NonNull TextView sectionHeader,
      @NonNull LinearLayout sectionHeaderContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentStateView = contentStateView;
    this.savingsGoalAchievedAnim = savingsGoalAchievedAnim;
    this.savingsGoalAchievedAnimContainer = savingsGoalAchievedAnimContainer;
    this.savingsGoalCompleteFragment = savingsGoalCompleteFragment;
    this.savingsGoalEditAction = savingsGoalEditAction;
    this.transferAction = transferAction;
    this.savingsTargetSuccessContentBody = savingsTargetSuccessContentBody;
    this.savingsTargetSuccessContentBodyContainer = savingsTargetSuccessContentBodyContainer;
    this.savingsTargetSuccessContentHeader = savingsTargetSuccessContentHeader;
    this.scrollview = scrollview;
    this.sectionHeader = sectionHeader;
    this.sectionHeaderContainer = sectionHeaderContainer;
    this.toolbar = toolbar;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SavingsGoalCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attach set to false and is added to parent only when attachToParent
   * is true, which requires a non-null parent; parent still supplies layout params during
   * inflation.
   */
  @NonNull
  public static SavingsGoalCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_savings_goal_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavingsGoalCompleteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // id is written before each lookup, so a break leaves it naming the first view that was not
    // found, and no later views are searched. Example: with section_header absent, the ten lookups
    // before it succeed, id holds R.id.section_header, and the exception names that resource.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content_state_view;
      EmeraldContentStateLayout contentStateView = rootView.findViewById(id);
      if (contentStateView == null) {
        break missingId;
      }

      id = R.id.savings_goal_achieved_anim;
      LottieAnimationView savingsGoalAchievedAnim = rootView.findViewById(id);
      if (savingsGoalAchievedAnim == null) {
        break missingId;
      }

      id = R.id.savings_goal_achieved_anim_container;
      LinearLayout savingsGoalAchievedAnimContainer = rootView.findViewById(id);
      if (savingsGoalAchievedAnimContainer == null) {
        break missingId;
      }

      // Cast rather than looked up; a root of another type throws ClassCastException here, before
      // the remaining lookups run.
      LinearLayout savingsGoalCompleteFragment = (LinearLayout) rootView;

      id = R.id.savings_goal_edit_action;
      // Found as a plain View because only the root of the included row is needed here; its
      // children are resolved by ActionItemBinding.bind below.
      View savingsGoalEditAction = rootView.findViewById(id);
      if (savingsGoalEditAction == null) {
        break missingId;
      }
      // Runs only after the null check, so ActionItemBinding.bind always receives a non-null view;
      // any exception it throws propagates out of this method unchanged.
      ActionItemBinding binding_savingsGoalEditAction = ActionItemBinding.bind(savingsGoalEditAction);

      id = R.id.savings_goal_transfer_action;
      View transferAction = rootView.findViewById(id);
      if (transferAction == null) {
        break missingId;
      }
      // Same pattern for the transfer row; the local name differs from the field transferAction it
      // is stored in.
      ActionItemBinding binding_savingsGoalTransferAction = ActionItemBinding.bind(transferAction);

      id = R.id.savings_target_success_content_body;
      TextView savingsTargetSuccessContentBody = rootView.findViewById(id);
      if (savingsTargetSuccessContentBody == null) {
        break missingId;
      }

      id = R.id.savings_target_success_content_body_container;
      LinearLayout savingsTargetSuccessContentBodyContainer = rootView.findViewById(id);
      if (savingsTargetSuccessContentBodyContainer == null) {
        break missingId;
      }

      id = R.id.savings_target_success_content_header;
      TextView savingsTargetSuccessContentHeader = rootView.findViewById(id);
      if (savingsTargetSuccessContentHeader == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.section_header;
      TextView sectionHeader = rootView.findViewById(id);
      if (sectionHeader == null) {
        break missingId;
      }

      id = R.id.section_header_container;
      LinearLayout sectionHeaderContainer = rootView.findViewById(id);
      if (sectionHeaderContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The argument order must follow the constructor, since many parameters share a type
      // (several LinearLayout and TextView) and a swap would still compile.
      return new SavingsGoalCompleteBinding((LinearLayout) rootView, appBar, contentStateView,
          savingsGoalAchievedAnim, savingsGoalAchievedAnimContainer, savingsGoalCompleteFragment,
          binding_savingsGoalEditAction, binding_savingsGoalTransferAction,
          savingsTargetSuccessContentBody, savingsTargetSuccessContentBodyContainer,
          savingsTargetSuccessContentHeader, scrollview, sectionHeader, sectionHeaderContainer,
          toolbar);
    }
    // Reached only through a break, so id holds an id that was actually looked up, which
    // getResourceName resolves to a full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
