/*
 * Gives typed access to the views of the cob_selectid_international_fragment layout, including
 * four rows of type IdentificationDocumentRowView. Both inflate overloads end in bind. bind first
 * requires card_overlay_container, then casts the root to CoordinatorLayout, then looks up the
 * remaining children in order. The first absent ID stops it with a NullPointerException that names
 * that ID. A successful bind gives an instance that never changes; rootView and coordinatorLayout
 * are the same CoordinatorLayout, returned by getRoot and by getView for ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.widget.IdentificationDocumentRowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import util.binding2.ViewProvider;

public final class SelectIdBinding implements ViewProvider {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by ID, not taken from the root, and checked before the root cast in bind.
   */
  @NonNull
  public final NestedScrollView cardOverlayContainer;

  /**
   * The same instance as rootView, because bind passes the root for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton cancelButton;

  /**
   * The four IdentificationDocumentRowView fields share one type, so swapping two of their IDs in
   * bind would still compile and would bind each field to the wrong row without any error.
   */
  @NonNull
  public final IdentificationDocumentRowView driverLicenseContainer;

  @NonNull
  public final MaterialTextView header;

  @NonNull
  public final IdentificationDocumentRowView idContainer;

  @NonNull
  public final IdentificationDocumentRowView passportContainer;

  @NonNull
  public final IdentificationDocumentRowView residencePermitContainer;

  @NonNull
  public final LinearLayout documentsContainer;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialTextView documentsTitle;

  @NonNull
  public final ImageView mainIcon;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Several neighbouring parameters share a type, so the argument order in bind must match this
   * list exactly; a misplaced argument would compile with no warning.
   */
  private SelectIdBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView cardOverlayContainer, @NonNull CoordinatorLayout root,
      @NonNull ImageButton backButton, @NonNull ImageButton cancelButton,
      @NonNull IdentificationDocumentRowView driverLicenseContainer,
      @NonNull MaterialTextView header, @NonNull IdentificationDocumentRowView idContainer,
      @NonNull IdentificationDocumentRowView passportContainer,
      @NonNull IdentificationDocumentRowView residencePermitContainer,
      @NonNull LinearLayout documentsContainer, @NonNull AppBarLayout appBar,
      @NonNull MaterialTextView documentsTitle, @NonNull ImageView mainIcon,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cardOverlayContainer = cardOverlayContainer;
    this.coordinatorLayout = root;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.driverLicenseContainer = driverLicenseContainer;
    this.header = header;
    this.idContainer = idContainer;
    this.passportContainer = passportContainer;
    this.residencePermitContainer = residencePermitContainer;
    this.documentsContainer = documentsContainer;
    this.appBar = appBar;
    this.documentsTitle = documentsTitle;
    this.mainIcon = mainIcon;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a non-null parent only gives the root its layout params, and
    // attaching happens in the next step.
    View root = inflater.inflate(R.layout.cob_selectid_international_fragment, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectIdBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the ID that was not found.
    int id;
    // Each missing view breaks to the throw below; construction happens only when all lookups
    // succeed.
    missingId: {
      id = R.id.card_overlay_container;
      // This lookup comes before the root cast, so a missing overlay container is reported even
      // when the root is also the wrong type.
      NestedScrollView cardOverlayContainer = rootView.findViewById(id);
      if (cardOverlayContainer == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, after the first
      // lookup has succeeded.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.customeronboarding_selectid_back_button;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selectid_cancel_button;
      ImageButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selectid_driverlicense_container;
      IdentificationDocumentRowView driverLicenseContainer = rootView.findViewById(id);
      if (driverLicenseContainer == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selectid_header;
      MaterialTextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selectid_id_container;
      IdentificationDocumentRowView idContainer = rootView.findViewById(id);
      if (idContainer == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selectid_passport_container;
      IdentificationDocumentRowView passportContainer = rootView.findViewById(id);
      if (passportContainer == null) {
        break missingId;
      }

      id = R.id.customeronboarding_selectid_residencepermit_container;
      IdentificationDocumentRowView residencePermitContainer = rootView.findViewById(id);
      if (residencePermitContainer == null) {
        break missingId;
      }

      id = R.id.documents_container;
      LinearLayout documentsContainer = rootView.findViewById(id);
      if (documentsContainer == null) {
        break missingId;
      }

      id = R.id.selectIdAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.select_id_documents_title;
      MaterialTextView documentsTitle = rootView.findViewById(id);
      if (documentsTitle == null) {
        break missingId;
      }

      id = R.id.select_id_main_icon;
      ImageView mainIcon = rootView.findViewById(id);
      if (mainIcon == null) {
        break missingId;
      }

      id = R.id.selectIdToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root appears twice in the argument list, once for rootView and once for
      // coordinatorLayout.
      return new SelectIdBinding((CoordinatorLayout) rootView, cardOverlayContainer, root,
          backButton, cancelButton, driverLicenseContainer, header, idContainer, passportContainer,
          residencePermitContainer, documentsContainer, appBar, documentsTitle, mainIcon, toolbar);
    }
    // Reached only through a break. For example, if select_id_main_icon alone is missing, the
    // eleven lookups before it succeed and id still holds that icon's ID when the message is
    // built.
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
