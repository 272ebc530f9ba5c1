/*
 * Binds the feedback question layout: a root ConstraintLayout, a text field, two Group views and a
 * rating RecyclerView. inflate builds the layout and passes its root to bind. bind looks up each
 * child by id and returns the binding, or throws with the name of the first id it cannot find.
 * getView exposes the root through ViewProvider.
 */
package com.calrinor.nl.mobile.payments.shared.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * Holds the views of the feedback_question_fragment layout.
 */
public final class FeedbackQuestionFragmentBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Group groupInput;

  @NonNull
  public final Group groupSuccess;

  @NonNull
  public final RecyclerView ratingList;

  private FeedbackQuestionFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText, @NonNull Group groupInput, @NonNull Group groupSuccess, @NonNull RecyclerView ratingList) {
    this.rootView = rootView;
    this.editText = editText;
    this.groupInput = groupInput;
    this.groupSuccess = groupSuccess;
    this.ratingList = ratingList;
  }

  @Override
  @NonNull
  public View getView() {
    // Returns the same object as getRoot, typed as View for the ViewProvider interface.
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates unattached so that the returned View is the layout's own root, which bind needs.
    // The parent is still passed so that the root's layout params come from it, and attaching is
    // done by hand below when asked.
    View root = inflater.inflate(R.layout.feedback_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackQuestionFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup sets id before it runs, so after a break id names the view that was missing. The
    // checks stop at the first null.
    missingId: {
      id = R.id.edit_text;
      EditText editText = rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.group_input;
      Group groupInput = rootView.findViewById(id);
      if (groupInput == null) {
        break missingId;
      }

      id = R.id.group_success;
      Group groupSuccess = rootView.findViewById(id);
      if (groupSuccess == null) {
        break missingId;
      }

      id = R.id.rating_list;
      RecyclerView ratingList = rootView.findViewById(id);
      if (ratingList == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast requires the layout root to be a
      // ConstraintLayout; otherwise it throws ClassCastException.
      return new FeedbackQuestionFragmentBinding((ConstraintLayout) rootView, editText, groupInput, groupSuccess, ratingList);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
