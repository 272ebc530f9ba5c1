/*
 * Binds one list item for an answer choice: a CardView root holding a name text, a checkbox and a
 * ConstraintLayout container. inflate passes the inflated root to bind, which finds the children
 * by id and throws naming the first absent one. The cardView field is the root itself.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class CobAnswersItemBinding implements ViewProvider {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialTextView cobAnswersName;

  @NonNull
  public final MaterialCheckBox cobAnswersSelectIcon;

  /**
   * Same object as rootView, taken from the root by a cast and not by id.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  private CobAnswersItemBinding(@NonNull CardView rootView,
      @NonNull MaterialTextView cobAnswersName,
      @NonNull MaterialCheckBox cobAnswersSelectIcon, @NonNull CardView cardView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.cobAnswersName = cobAnswersName;
    this.cobAnswersSelectIcon = cobAnswersSelectIcon;
    this.cardView = cardView;
    this.container = container;
  }

  @Override
  public View getView() {
    return getRoot();
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CobAnswersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens through the explicit addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.cob_answers_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CobAnswersItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cob_answers_name;
      MaterialTextView cobAnswersName = rootView.findViewById(id);
      if (cobAnswersName == null) {
        break missingId;
      }

      id = R.id.cob_answers_select_icon;
      MaterialCheckBox cobAnswersSelectIcon = rootView.findViewById(id);
      if (cobAnswersSelectIcon == null) {
        break missingId;
      }

      // This cast sits between the lookups, so a root that is not a CardView throws
      // ClassCastException before a missing container could be reported. Moving it would change
      // which failure a broken layout shows first.
      CardView cardView = (CardView) rootView;

      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // rootView and cardView receive the same card, so either field reaches it.
      return new CobAnswersItemBinding((CardView) rootView, cobAnswersName, cobAnswersSelectIcon,
          cardView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
