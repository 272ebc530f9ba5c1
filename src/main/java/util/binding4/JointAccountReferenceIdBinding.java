/*
 * Turns an already-inflated reference-ID screen layout into one object that holds ten required
 * views as typed public final fields, so they are looked up only once. Both inflate overloads
 * build the view tree and pass its root to bind. bind resolves every view and either builds the
 * binding or throws a NullPointerException that names the first id it could not find. The binding
 * keeps no other state. getView returns the root ConstraintLayout so the binding can serve where a
 * ViewProvider is expected.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class JointAccountReferenceIdBinding implements ViewProvider {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is reachable only through getRootView
   * and getView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmeraldContentStateLayout contentStateLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final MaterialTextView moreInformation;

  @NonNull
  public final TextInputEditText referenceIdInput;

  @NonNull
  public final TextInputLayout referenceIdLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ConstraintLayout scrollViewContent;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private JointAccountReferenceIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmeraldContentStateLayout contentStateLayout, @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton continueButton, @NonNull MaterialTextView moreInformation,
      @NonNull TextInputEditText referenceIdInput, @NonNull TextInputLayout referenceIdLayout,
      @NonNull NestedScrollView scrollView, @NonNull ConstraintLayout scrollViewContent,
      @NonNull MaterialTextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentStateLayout = contentStateLayout;
    this.appBarLayout = appBarLayout;
    this.continueButton = continueButton;
    this.moreInformation = moreInformation;
    this.referenceIdInput = referenceIdInput;
    this.referenceIdLayout = referenceIdLayout;
    this.scrollView = scrollView;
    this.scrollViewContent = scrollViewContent;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @Override
  @NonNull
  public View getView() {
    return getRootView();
  }

  /**
   * Inflates with no parent and no attach, so the returned root is detached.
   */
  @NonNull
  public static JointAccountReferenceIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JointAccountReferenceIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag given to the inflater is always false, and any attaching is done by hand
    // below; passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.joint_account_referenceid_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains these ids. The root itself must be a ConstraintLayout,
   * because the cast at the return is unchecked and any other type throws ClassCastException
   * there.
   */
  @NonNull
  public static JointAccountReferenceIdBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The labeled block has a single success exit, the return inside it. Every failed check breaks
    // out to the error path after the block, so that code runs only when a view is missing.
    missingId: {
      id = R.id.content_state_layout;
      EmeraldContentStateLayout contentStateLayout = rootView.findViewById(id);
      if (contentStateLayout == null) {
        break missingId;
      }

      id = R.id.jointAccountStartAppBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.jointAccountStartContinueButton;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.jointAccountStartMoreInformation;
      MaterialTextView moreInformation = rootView.findViewById(id);
      if (moreInformation == null) {
        break missingId;
      }

      // Example: if only the edit text is absent, the first four checks pass and id is set to this
      // value. The break then skips the remaining five lookups.
      id = R.id.jointAccountStartReferenceIdTextInputEditText;
      TextInputEditText referenceIdInput = rootView.findViewById(id);
      if (referenceIdInput == null) {
        break missingId;
      }

      id = R.id.jointAccountStartReferenceIdTextInputLayout;
      TextInputLayout referenceIdLayout = rootView.findViewById(id);
      if (referenceIdLayout == null) {
        break missingId;
      }

      id = R.id.jointAccountStartScrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.jointAccountStartScrollViewContent;
      ConstraintLayout scrollViewContent = rootView.findViewById(id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.jointAccountStartTitle;
      MaterialTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.jointAccountStartToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new JointAccountReferenceIdBinding((ConstraintLayout) rootView, contentStateLayout,
          appBarLayout, continueButton, moreInformation, referenceIdInput, referenceIdLayout,
          scrollView, scrollViewContent, title, toolbar);
    }
    // getResourceName yields the full package:id/entry form, so the example above gives a message
    // ending in id/jointAccountStartReferenceIdTextInputEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
