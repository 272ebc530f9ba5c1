/*
 * Binds the answer selection screen: a ConstraintLayout root with an app bar, a toolbar carrying a
 * title and a finish text view, and a RecyclerView. The one-argument inflate delegates with no
 * parent and no attachment. The three-argument inflate creates the layout and passes its root to
 * bind, which resolves all five children by id before constructing the binding. Because the
 * constructor is private and only bind calls it, with checked values, the public fields are
 * non-null on any returned binding.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

public final class AnswersSelectionOptionListFragmentBinding implements ViewProvider {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialTextView finishButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitle;

  private AnswersSelectionOptionListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull RecyclerView recyclerView,
      @NonNull MaterialTextView finishButton, @NonNull MaterialToolbar toolbar,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.finishButton = finishButton;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AnswersSelectionOptionListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params, and attachToParent false keeps the
    // later addView from running on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswersSelectionOptionListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params without attaching. attachToParent true adds the root
    // afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.answers_selection_option_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswersSelectionOptionListFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first null one breaks out with id holding that lookup's
    // resource. If both answersSelectionToolbar and answersSelectionToolbarTitle are missing, only
    // answersSelectionToolbar is reported.
    missingId: {
      id = R.id.answersSelectionAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.answersSelectionRecyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.answersSelectionSelectAnswerToolbarFinishButton;
      // The view at this id is assigned to a MaterialTextView, so findViewById's generic result is
      // cast here. A view of another class fails with ClassCastException instead of the missing-id
      // error.
      MaterialTextView finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.answersSelectionToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.answersSelectionToolbarTitle;
      MaterialTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a wrong root type appears as a
      // ClassCastException rather than as a missing id.
      return new AnswersSelectionOptionListFragmentBinding((ConstraintLayout) rootView, appBar,
          recyclerView, finishButton, toolbar, toolbarTitle);
    }
    // Reached only through a break, with id naming the lookup that returned null. getResourceName
    // formats it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
