/*
 * Binds the place-of-birth layout, whose root is a CoordinatorLayout, to typed final fields.
 * inflate builds the tree from the layout resource and passes it to bind. bind looks up nine child
 * views by id and creates the binding only when none is missing. The root fills two fields, root
 * and coordinatorLayout, so both refer to the same object, and getView returns that root for code
 * typed against ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import util.binding2.ViewProvider;

public final class PlaceOfBirthBinding implements ViewProvider {
  private final CoordinatorLayout root;

  public final MaterialButton continueButton;

  /**
   * Not a separate child view: bind stores the root view itself here, so this is always the same
   * object as root.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final TextInputEditText placeOfBirthInput;

  public final TextInputLayout placeOfBirthLayout;

  public final ImageView placeOfBirthImage;

  public final Space space;

  public final MaterialTextView placeOfBirthText;

  public final MaterialToolbar toolbar;

  public final ImageButton toolbarCancelButton;

  public final MaterialTextView toolbarTitle;

  /**
   * Private, so bind is the only creator and every argument has already passed a null check.
   */
  private PlaceOfBirthBinding(@NonNull CoordinatorLayout root,
      @NonNull MaterialButton continueButton, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextInputEditText placeOfBirthInput, @NonNull TextInputLayout placeOfBirthLayout,
      @NonNull ImageView placeOfBirthImage, @NonNull Space space,
      @NonNull MaterialTextView placeOfBirthText, @NonNull MaterialToolbar toolbar,
      @NonNull ImageButton toolbarCancelButton, @NonNull MaterialTextView toolbarTitle) {
    this.root = root;
    this.continueButton = continueButton;
    this.coordinatorLayout = coordinatorLayout;
    this.placeOfBirthInput = placeOfBirthInput;
    this.placeOfBirthLayout = placeOfBirthLayout;
    this.placeOfBirthImage = placeOfBirthImage;
    this.space = space;
    this.placeOfBirthText = placeOfBirthText;
    this.toolbar = toolbar;
    this.toolbarCancelButton = toolbarCancelButton;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public static PlaceOfBirthBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams from a container until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceOfBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root matching LayoutParams but does not
    // attach it. The call then returns the layout root itself, which is what bind expects.
    View root = inflater.inflate(R.layout.cob_data_entry_place_of_birth_fragment, parent, false);
    if (attachToParent) {
      // Manual attach, so attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceOfBirthBinding bind(@NonNull View rootView) {
    // Looks up every required view; leaves the block with the id of the first one missing.
    int id;
    // Each break leaves id at the last value assigned, which is the id of the lookup that returned
    // null.
    missingId: {
      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // This is a cast, not a lookup, and it runs after the continue_button check. If that button
      // is absent, the missing-view error is thrown first. Otherwise a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.data_entry_place_of_birth;
      TextInputEditText placeOfBirthInput = rootView.findViewById(id);
      if (placeOfBirthInput == null) {
        break missingId;
      }

      id = R.id.data_entry_place_of_birth_layout;
      TextInputLayout placeOfBirthLayout = rootView.findViewById(id);
      if (placeOfBirthLayout == null) {
        break missingId;
      }

      id = R.id.place_of_birth_image;
      ImageView placeOfBirthImage = rootView.findViewById(id);
      if (placeOfBirthImage == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.place_of_birth_text;
      MaterialTextView placeOfBirthText = rootView.findViewById(id);
      if (placeOfBirthText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_cancel_button;
      ImageButton toolbarCancelButton = rootView.findViewById(id);
      if (toolbarCancelButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      MaterialTextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again here and yields the same object already held in coordinatorLayout.
      return new PlaceOfBirthBinding((CoordinatorLayout) rootView, continueButton,
          coordinatorLayout, placeOfBirthInput, placeOfBirthLayout, placeOfBirthImage, space,
          placeOfBirthText, toolbar, toolbarCancelButton, toolbarTitle);
    }
    // The name is in package:type/entry form. A missing toolbar, for example, is reported with a
    // name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
