/*
 * Gives typed access to the feedback rating screen's input group, list, thank-you text and title.
 * Both inflate overloads end in bind, which finds each view by id under the given root and throws
 * a NullPointerException naming the first id it cannot find. The one-argument overload inflates
 * with no parent. getView and getRoot return the same ConstraintLayout for ViewProvider users.
 */
package util.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.calrinor.nl.mobile.payments.R;
import util.binding2.ViewProvider;

/**
 * Holds the views of the feedback_rating_fragment layout.
 */
public final class FeedbackRatingFragmentBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout Group: its visibility applies to the views it references, and it
   * does not contain them.
   */
  @NonNull
  public final Group groupInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView thankYou;

  @NonNull
  public final TextView title;

  private FeedbackRatingFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupInput, @NonNull RecyclerView recyclerView, @NonNull TextView thankYou, @NonNull TextView title) {
    this.rootView = rootView;
    this.groupInput = groupInput;
    this.recyclerView = recyclerView;
    this.thankYou = thankYou;
    this.title = title;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackRatingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackRatingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated unattached; it is attached by addView only when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.feedback_rating_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackRatingFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.group_input;
      Group groupInput = rootView.findViewById(id);
      if (groupInput == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.thank_you;
      TextView thankYou = rootView.findViewById(id);
      if (thankYou == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed, and the cast requires the layout root
      // to be a ConstraintLayout.
      return new FeedbackRatingFragmentBinding((ConstraintLayout) rootView, groupInput, recyclerView, thankYou, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
