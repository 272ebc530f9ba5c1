/*
 * Holds typed references to the views of the fragment_create_savings_goal layout, so callers reach
 * them as fields instead of looking each one up by id. A caller either inflates the layout through
 * one of the two inflate methods, which both end in bind, or passes an already inflated root
 * straight to bind. bind looks up each required view by id in a fixed order and builds the object
 * only when every one is found. Otherwise it throws with the resource name of the first missing
 * id. The root is kept privately and is also exposed as container, so both always refer to the
 * same LinearLayout.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import util.binding2.ViewProvider;

public final class CreateSavingsGoalBinding implements ViewProvider {
  /**
   * Root of the inflated layout; getRoot and getView return it, and it is the same object as
   * container.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EmeraldContentStateLayout contentStateView;

  /**
   * Not looked up by id: bind fills it by casting the root view, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView editInfoText;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText amountEditText;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextInputEditText nameEditText;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageButton topRightActionButton;

  @NonNull
  public final TextView savingsForTitle;

  /**
   * Private, so instances come only from bind, which passes only views it has already found in the
   * hierarchy.
   */
  private CreateSavingsGoalBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull EmeraldContentStateLayout contentStateView, @NonNull LinearLayout container,
      @NonNull TextView editInfoText, @NonNull MaterialButton saveButton,
      @NonNull TextInputEditText amountEditText,
      @NonNull TextInputLayout amountLayout,
      @NonNull TextInputEditText nameEditText,
      @NonNull TextInputLayout nameLayout, @NonNull NestedScrollView scrollview,
      @NonNull MaterialToolbar toolbar, @NonNull ImageButton topRightActionButton,
      @NonNull TextView savingsForTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentStateView = contentStateView;
    this.container = container;
    this.editInfoText = editInfoText;
    this.saveButton = saveButton;
    this.amountEditText = amountEditText;
    this.amountLayout = amountLayout;
    this.nameEditText = nameEditText;
    this.nameLayout = nameLayout;
    this.scrollview = scrollview;
    this.toolbar = toolbar;
    this.topRightActionButton = topRightActionButton;
    this.savingsForTitle = savingsForTitle;
  }

  /**
   * Satisfies ViewProvider by returning the same root as getRoot, typed only as View.
   */
  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static CreateSavingsGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent goes to inflate only so the root can get matching layout params; it is attached
   * afterwards through addView, and only when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static CreateSavingsGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_savings_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so freshly inflated roots and roots passed in by callers are
    // checked the same way.
    return bind(root);
  }

  @NonNull
  public static CreateSavingsGoalBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, carrying its id.
    int id;
    // Each lookup first stores its id in id, so when a check fails and breaks out, id still names
    // the absent view and later views are never searched. Example: if save_btn is missing,
    // edit_info_text has already been found, id holds R.id.save_btn, and the message names that
    // resource.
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

      // The cast throws ClassCastException, not the missing-view error, if the root is not a
      // LinearLayout; the constructor call repeats the same cast.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.edit_info_text;
      TextView editInfoText = rootView.findViewById(id);
      if (editInfoText == null) {
        break missingId;
      }

      id = R.id.save_btn;
      MaterialButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.savings_goal_amount_edit_text;
      TextInputEditText amountEditText = rootView.findViewById(id);
      if (amountEditText == null) {
        break missingId;
      }

      id = R.id.savings_goal_amount_text_input_layout;
      TextInputLayout amountLayout = rootView.findViewById(id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.savings_goal_name_edit_text;
      TextInputEditText nameEditText = rootView.findViewById(id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.savings_goal_name_text_input_layout;
      TextInputLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = rootView.findViewById(id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_right_action_button;
      ImageButton topRightActionButton = rootView.findViewById(id);
      if (topRightActionButton == null) {
        break missingId;
      }

      id = R.id.what_you_savings_for_title;
      TextView savingsForTitle = rootView.findViewById(id);
      if (savingsForTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the argument order must match the
      // constructor, since several parameters share a type and a swap would still compile.
      return new CreateSavingsGoalBinding((LinearLayout) rootView, appBar, contentStateView,
          container, editInfoText, saveButton, amountEditText,
          amountLayout, nameEditText,
          nameLayout, scrollview, toolbar, topRightActionButton,
          savingsForTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this is
    // reached only after a break, so id has always been set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
