/*
 * Wraps the layout of the screen for choosing a document or identification method, giving typed
 * access to its views. inflate creates the layout and passes the root to bind, or bind can be
 * called on an existing root. bind looks up eleven children by id in a fixed order: a bottom area
 * with its title, a close button, four MaterialButtons for the choices, an image, a scroll view, a
 * title and a toolbar. The first missing child stops the lookups with a NullPointerException
 * naming its resource, so a returned binding holds only non-null views.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import util.binding2.ViewProvider;

public final class IdnvChooseMethodBinding implements ViewProvider {
  /**
   * Root of the layout; getRootLayout and getView both return this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView bottomTitle;

  @NonNull
  public final ImageButton closeButton;

  /**
   * This and the three other choice buttons are found one by one under separate ids; nothing here
   * groups them or makes them exclusive.
   */
  @NonNull
  public final MaterialButton driversLicenseButton;

  /**
   * Found under the id idnv_choose_method_edentifier.
   */
  @NonNull
  public final MaterialButton eIdentifierButton;

  @NonNull
  public final MaterialButton idButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton passportButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private IdnvChooseMethodBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView bottomTitle,
      @NonNull ImageButton closeButton, @NonNull MaterialButton driversLicenseButton,
      @NonNull MaterialButton eIdentifierButton, @NonNull MaterialButton idButton,
      @NonNull ImageView imageView, @NonNull MaterialButton passportButton,
      @NonNull NestedScrollView scrollView, @NonNull TextView title, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomTitle = bottomTitle;
    this.closeButton = closeButton;
    this.driversLicenseButton = driversLicenseButton;
    this.eIdentifierButton = eIdentifierButton;
    this.idButton = idButton;
    this.imageView = imageView;
    this.passportButton = passportButton;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  /**
   * Satisfies ViewProvider with the same root as getRootLayout, typed as a plain View.
   */
  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place the returned root itself.
   */
  @NonNull
  public static IdnvChooseMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdnvChooseMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the new root rather
    // than the parent; the parent still gives the root its layout params, and attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.device_binding_idnv_choose_method_fragment, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, as it is cast when the binding is built.
   */
  @NonNull
  public static IdnvChooseMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this order, so if the passport and driver's licence buttons are both
      // missing, only the driver's licence id is reported, because it is checked first.
      id = R.id.idnv_choose_method_bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_bottom_title;
      TextView bottomTitle = rootView.findViewById(id);
      if (bottomTitle == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_close;
      ImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_drivers_license;
      MaterialButton driversLicenseButton = rootView.findViewById(id);
      if (driversLicenseButton == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_edentifier;
      MaterialButton eIdentifierButton = rootView.findViewById(id);
      if (eIdentifierButton == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_id;
      MaterialButton idButton = rootView.findViewById(id);
      if (idButton == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_iv;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_passport;
      MaterialButton passportButton = rootView.findViewById(id);
      if (passportButton == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_scroll_view;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.idnv_choose_method_toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a root of another type gives
      // ClassCastException instead of the missing-view message.
      return new IdnvChooseMethodBinding((ConstraintLayout) rootView, bottomLayout, bottomTitle,
          closeButton, driversLicenseButton, eIdentifierButton, idButton, imageView,
          passportButton, scrollView, title, toolbar);
    }
    // Converts the id left by the break into its full resource name for the message, e.g. one
    // ending in idnv_choose_method_iv when the image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child is reported with this one exception type and the same message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
