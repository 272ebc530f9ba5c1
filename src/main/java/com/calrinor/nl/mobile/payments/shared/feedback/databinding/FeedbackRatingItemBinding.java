/*
 * Binds the feedback rating item layout, whose root is itself the ImageView, so bind looks up no
 * children and only casts the root. inflate works in three steps: inflate unattached, add the root
 * to the parent if asked, then bind.
 */
package com.calrinor.nl.mobile.payments.shared.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * Holds the views of the feedback_rating_item layout.
 */
public final class FeedbackRatingItemBinding implements ViewProvider {
  @NonNull
  private final ImageView rootView;

  private FeedbackRatingItemBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackRatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackRatingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the check below so that
    // bind receives the ImageView itself.
    View root = inflater.inflate(R.layout.feedback_rating_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackRatingItemBinding bind(@NonNull View rootView) {
    // A root that is not an ImageView fails here with ClassCastException.
    return new FeedbackRatingItemBinding((ImageView) rootView);
  }
}
