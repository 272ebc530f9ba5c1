/*
 * Gives typed access to the views of the cob_tax_identification_number_fragment layout, among them
 * a TextInputLayout and a TextInputEditText. inflate builds the tree and bind looks up each
 * required child by ID, throwing a NullPointerException that names the first one absent. The root
 * CoordinatorLayout is cast rather than looked up and kept as both rootView and coordinatorLayout;
 * getView returns it for ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class TaxIdentificationNumberBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as a text view; bind checks only its ID, so if the layout declares a view of another
   * type under this ID, the assignment throws ClassCastException.
   */
  @NonNull
  public final MaterialTextView moreInfoButton;

  /**
   * Looked up separately from tinInputLayout; bind does not check that one contains the other.
   */
  @NonNull
  public final TextInputEditText tinEditText;

  @NonNull
  public final TextInputLayout tinInputLayout;

  @NonNull
  public final MaterialTextView tinHelperText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageButton toolbarCancelButton;

  @NonNull
  public final MaterialTextView toolbarTitle;

  /**
   * Parameter order must match the call in bind, where several neighbouring arguments share a
   * type.
   */
  private TaxIdentificationNumberBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ConstraintLayout bottomSheetContainer,
      @NonNull MaterialButton continueButton, @NonNull CoordinatorLayout root,
      @NonNull MaterialTextView moreInfoButton, @NonNull TextInputEditText tinEditText,
      @NonNull TextInputLayout tinInputLayout, @NonNull MaterialTextView tinHelperText,
      @NonNull MaterialToolbar toolbar, @NonNull ImageButton toolbarCancelButton,
      @NonNull MaterialTextView toolbarTitle) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bottomSheetContainer = bottomSheetContainer;
    this.continueButton = continueButton;
    this.coordinatorLayout = root;
    this.moreInfoButton = moreInfoButton;
    this.tinEditText = tinEditText;
    this.tinInputLayout = tinInputLayout;
    this.tinHelperText = tinHelperText;
    this.toolbar = toolbar;
    this.toolbarCancelButton = toolbarCancelButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaxIdentificationNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxIdentificationNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; a non-null parent only supplies layout params until the
    // step below attaches the view.
    View root = inflater.inflate(R.layout.cob_tax_identification_number_fragment, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxIdentificationNumberBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that after a break it names the view that failed.
    int id;
    // A missing view breaks to the throw after this block; the instance is built only when every
    // lookup succeeds.
    missingId: {
      // These IDs have no screen prefix, unlike most in the other bindings here; findViewById
      // still searches only rootView's own tree.
      id = R.id.backgroundImage;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      ConstraintLayout bottomSheetContainer = rootView.findViewById(id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a missing background, sheet container or continue
      // button is reported before a wrong root type throws ClassCastException.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.moreInfoButton;
      MaterialTextView moreInfoButton = rootView.findViewById(id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.tinEditText;
      TextInputEditText tinEditText = rootView.findViewById(id);
      if (tinEditText == null) {
        break missingId;
      }

      id = R.id.tinInputLayout;
      TextInputLayout tinInputLayout = rootView.findViewById(id);
      if (tinInputLayout == null) {
        break missingId;
      }

      id = R.id.tinHelperText;
      MaterialTextView tinHelperText = rootView.findViewById(id);
      if (tinHelperText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarCancelButton;
      ImageButton toolbarCancelButton = rootView.findViewById(id);
      if (toolbarCancelButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      MaterialTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is passed twice, once for rootView and once for coordinatorLayout.
      return new TaxIdentificationNumberBinding((CoordinatorLayout) rootView, backgroundImage,
          bottomSheetContainer, continueButton, root, moreInfoButton, tinEditText, tinInputLayout,
          tinHelperText, toolbar, toolbarCancelButton, toolbarTitle);
    }
    // For example, if both tinHelperText and the toolbar are absent, the tinHelperText lookup runs
    // first, so its name is the one in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public View getView() {
    // Meets ViewProvider by returning the same root as getRoot.
    return getRoot();
  }
}
