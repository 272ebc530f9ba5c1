/*
 * Inflates the pathfinder answer layout and looks up eight child views by id, keeping them as
 * final fields next to the CoordinatorLayout root. Both inflate overloads inflate without
 * attaching, add the root to the parent themselves when asked, and then hand the view to bind.
 * bind throws a NullPointerException naming the first id it cannot find, so every field of a
 * binding it returns is non-null. getView exposes the same root to ViewProvider callers.
 */
package util.pathfinder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.feature.contactoptions.presentation.ContactOptionsView;
import com.calrinor.nl.mobile.payments.shared.feedback.presentation.widget.FeedbackView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import util.binding2.ViewProvider;

/**
 * Holds the views of the pathfinder_answer_fragment layout.
 */
public final class PathfinderAnswerFragmentBinding implements ViewProvider {
  /**
   * Private; callers reach the root through getRoot or getView, which return the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FeedbackView feedbackView;

  @NonNull
  public final ContactOptionsView contactOptions;

  @NonNull
  public final LinearLayout callToActionContainer;

  @NonNull
  public final MaterialButton primaryCallToAction;

  @NonNull
  public final MaterialButton secondaryCallToAction;

  /**
   * Private, so a binding can only be made by bind, after every view has been found.
   */
  private PathfinderAnswerFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull EmeraldContentStateLayout contentState, @NonNull RecyclerView recyclerView, @NonNull FeedbackView feedbackView, @NonNull ContactOptionsView contactOptions, @NonNull LinearLayout callToActionContainer, @NonNull MaterialButton primaryCallToAction, @NonNull MaterialButton secondaryCallToAction) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentState = contentState;
    this.recyclerView = recyclerView;
    this.feedbackView = feedbackView;
    this.contactOptions = contactOptions;
    this.callToActionContainer = callToActionContainer;
    this.primaryCallToAction = primaryCallToAction;
    this.secondaryCallToAction = secondaryCallToAction;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathfinderAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathfinderAnswerFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because inflate would otherwise return
    // the parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.pathfinder_answer_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathfinderAnswerFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id being
    // searched, so the code after the block can name it; a full success returns from inside the
    // block.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_state;
      EmeraldContentStateLayout contentState = rootView.findViewById(id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.feedback_view;
      FeedbackView feedbackView = rootView.findViewById(id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.contact_options;
      ContactOptionsView contactOptions = rootView.findViewById(id);
      if (contactOptions == null) {
        break missingId;
      }

      id = R.id.call_to_action_container;
      LinearLayout callToActionContainer = rootView.findViewById(id);
      if (callToActionContainer == null) {
        break missingId;
      }

      id = R.id.primary_call_to_action;
      MaterialButton primaryCallToAction = rootView.findViewById(id);
      if (primaryCallToAction == null) {
        break missingId;
      }

      id = R.id.secondary_call_to_action;
      MaterialButton secondaryCallToAction = rootView.findViewById(id);
      if (secondaryCallToAction == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a CoordinatorLayout; any other root fails here
      // with a ClassCastException instead of the missing-view message.
      return new PathfinderAnswerFragmentBinding((CoordinatorLayout) rootView, toolbar, contentState, recyclerView, feedbackView, contactOptions, callToActionContainer, primaryCallToAction, secondaryCallToAction);
    }
    // getResourceName gives the full package:type/entry name, e.g. a message ending in
    // ":id/toolbar" when the toolbar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
