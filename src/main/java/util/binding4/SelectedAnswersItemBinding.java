/*
 * Gives typed access to the cob_selected_answers_list_item layout. inflate creates it and bind,
 * which requires only the cob_answers_text view, reusing the ConstraintLayout root as
 * itemContainer.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class SelectedAnswersItemBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView answersText;

  @NonNull
  public final ConstraintLayout itemContainer;

  private SelectedAnswersItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView answersText, @NonNull ConstraintLayout itemContainer) {
    this.rootView = rootView;
    this.answersText = answersText;
    this.itemContainer = itemContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers always give a parent and say whether to
   * attach; if attachToParent is true, the parent must be non-null.
   */
  @NonNull
  public static SelectedAnswersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cob_selected_answers_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedAnswersItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cob_answers_text;
      MaterialTextView answersText = rootView.findViewById(id);
      if (answersText == null) {
        break missingId;
      }

      // itemContainer and rootView are one object. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the text lookup has succeeded.
      ConstraintLayout itemContainer = (ConstraintLayout) rootView;

      return new SelectedAnswersItemBinding((ConstraintLayout) rootView, answersText,
          itemContainer);
    }
    // With a single lookup, the only ID this message can name is cob_answers_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getView() {
    return getRoot();
  }
}
