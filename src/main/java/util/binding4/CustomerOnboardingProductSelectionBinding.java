/*
 * Inflates or binds the product selection layout and keeps typed references to its views, so
 * callers reach each one through a final field instead of repeated lookups. Both inflate overloads
 * end in bind, the only place a binding is built: it looks up each required id under the root in a
 * fixed order and, at the first lookup that returns null, throws with that id's resource name. The
 * root must be a CoordinatorLayout and is stored twice, as the private rootView and as the public
 * coordinatorLayout field. The fields form three product cards, each with a card, gradient, image,
 * texts and a continue image.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.calrinor.nl.emerald.widgets.card.EmeraldCard;
import com.calrinor.nl.mobile.payments.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import util.binding2.ViewProvider;

/**
 * The references point at the views of one inflated hierarchy, so a newly inflated root needs a
 * new bind call to get a matching binding.
 */
public final class CustomerOnboardingProductSelectionBinding implements ViewProvider {
  /**
   * Returned by getRoot and getView; bind fills it by casting the view it was given, so it is the
   * same object that coordinatorLayout holds.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Found by R.id.collapsing_toolbar_layout, the first id bind checks, so a layout missing it
   * fails before any other view is looked at.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Not looked up by id: bind passes the root itself, cast to CoordinatorLayout, so this field and
   * getRoot() return the same view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Header text of the standard card, bound from R.id.customer_onboarding_standard_product_header,
   * whose spelling differs from the customeronboarding_standardproduct ids used by the other
   * standard fields.
   */
  @NonNull
  public final TextView customerOnboardingStandardProductHeader;

  /**
   * One of three EmeraldCard fields; bind only checks that a view with this id exists and can be
   * assigned to EmeraldCard.
   */
  @NonNull
  public final EmeraldCard customeronboardingMedicalstudentproduct;

  /**
   * The gift box image exists only for the medical student card; the standard and student cards
   * have no matching field.
   */
  @NonNull
  public final ImageView customeronboardingMedicalstudentproductGiftbox;

  @NonNull
  public final ImageView customeronboardingMedicalstudentproductGradient;

  @NonNull
  public final TextView customeronboardingMedicalstudentproductHeader;

  /**
   * Bound from R.id.customeronboarding_medicalstudentproduct_image, so unlike most fields its name
   * does not follow its id; standardProductImage and studentProductImage follow the same pattern.
   */
  @NonNull
  public final ImageView medicalStudentProductImage;

  @NonNull
  public final TextView customeronboardingMedicalstudentproductItem1;

  @NonNull
  public final TextView customeronboardingMedicalstudentproductItem2;

  @NonNull
  public final TextView customeronboardingMedicalstudentproductSubheader;

  /**
   * Bound from R.id.customeronboarding_productinfo_header, and typed as AppBarLayout, so that view
   * in the layout must be an AppBarLayout or a subclass.
   */
  @NonNull
  public final AppBarLayout productInfoHeader;

  /**
   * Bound from R.id.customeronboarding_products_container and typed NestedScrollView; a plain
   * ScrollView with that id would fail the assignment in bind.
   */
  @NonNull
  public final NestedScrollView customeronboardingProductsContainer;

  @NonNull
  public final EmeraldCard customeronboardingStandardproduct;

  @NonNull
  public final ImageView customeronboardingStandardproductGradient;

  @NonNull
  public final ImageView standardProductImage;

  @NonNull
  public final TextView customeronboardingStandardproductItem1;

  @NonNull
  public final TextView customeronboardingStandardproductItem2;

  @NonNull
  public final TextView customeronboardingStandardproductSubheader;

  @NonNull
  public final EmeraldCard customeronboardingStudentproduct;

  @NonNull
  public final ImageView customeronboardingStudentproductGradient;

  @NonNull
  public final TextView customeronboardingStudentproductHeader;

  @NonNull
  public final ImageView studentProductImage;

  @NonNull
  public final TextView customeronboardingStudentproductItem1;

  @NonNull
  public final TextView customeronboardingStudentproductItem2;

  @NonNull
  public final TextView customeronboardingStudentproductSubheader;

  /**
   * The three continue controls are ImageView fields, not buttons; this binding attaches no click
   * handling to them.
   */
  @NonNull
  public final ImageView imageButtonContinueMedicalstudentproduct;

  @NonNull
  public final ImageView imageButtonContinueStandardproduct;

  @NonNull
  public final ImageView imageButtonContinueStudentproduct;

  /**
   * Bound from R.id.toolbar, the same id name the dashboard binding uses; each binding searches
   * only its own root, so they never pick up each other's toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as plain View, so the layout may use any view class under view_container_1; the same
   * holds for viewContainer2 and viewContainer3.
   */
  @NonNull
  public final View viewContainer1;

  @NonNull
  public final View viewContainer2;

  @NonNull
  public final View viewContainer3;

  /**
   * Private, so instances come only from bind after every lookup returned non-null. The parameter
   * order must match the argument list in bind exactly: many parameters share a type, so two
   * swapped TextView or ImageView arguments would still compile and wire the wrong views.
   */
  private CustomerOnboardingProductSelectionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull TextView customerOnboardingStandardProductHeader,
      @NonNull EmeraldCard customeronboardingMedicalstudentproduct,
      @NonNull ImageView customeronboardingMedicalstudentproductGiftbox,
      @NonNull ImageView customeronboardingMedicalstudentproductGradient,
      @NonNull TextView customeronboardingMedicalstudentproductHeader,
      @NonNull ImageView medicalStudentProductImage,
      @NonNull TextView customeronboardingMedicalstudentproductItem1,
      @NonNull TextView customeronboardingMedicalstudentproductItem2,
      @NonNull TextView customeronboardingMedicalstudentproductSubheader,
      @NonNull AppBarLayout productInfoHeader,
      @NonNull NestedScrollView customeronboardingProductsContainer,
      @NonNull EmeraldCard customeronboardingStandardproduct,
      @NonNull ImageView customeronboardingStandardproductGradient,
      @NonNull ImageView standardProductImage,
      @NonNull TextView customeronboardingStandardproductItem1,
      @NonNull TextView customeronboardingStandardproductItem2,
      @NonNull TextView customeronboardingStandardproductSubheader,
      @NonNull EmeraldCard customeronboardingStudentproduct,
      @NonNull ImageView customeronboardingStudentproductGradient,
      @NonNull TextView customeronboardingStudentproductHeader,
      @NonNull ImageView studentProductImage,
      @NonNull TextView customeronboardingStudentproductItem1,
      @NonNull TextView customeronboardingStudentproductItem2,
      @NonNull TextView customeronboardingStudentproductSubheader,
      @NonNull ImageView imageButtonContinueMedicalstudentproduct,
      @NonNull ImageView imageButtonContinueStandardproduct,
      @NonNull ImageView imageButtonContinueStudentproduct,
      @NonNull MaterialToolbar toolbar, @NonNull View viewContainer1, @NonNull View viewContainer2,
      @NonNull View viewContainer3) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.customerOnboardingStandardProductHeader = customerOnboardingStandardProductHeader;
    this.customeronboardingMedicalstudentproduct = customeronboardingMedicalstudentproduct;
    this.customeronboardingMedicalstudentproductGiftbox = customeronboardingMedicalstudentproductGiftbox;
    this.customeronboardingMedicalstudentproductGradient = customeronboardingMedicalstudentproductGradient;
    this.customeronboardingMedicalstudentproductHeader = customeronboardingMedicalstudentproductHeader;
    this.medicalStudentProductImage = medicalStudentProductImage;
    this.customeronboardingMedicalstudentproductItem1 = customeronboardingMedicalstudentproductItem1;
    this.customeronboardingMedicalstudentproductItem2 = customeronboardingMedicalstudentproductItem2;
    this.customeronboardingMedicalstudentproductSubheader = customeronboardingMedicalstudentproductSubheader;
    this.productInfoHeader = productInfoHeader;
    this.customeronboardingProductsContainer = customeronboardingProductsContainer;
    this.customeronboardingStandardproduct = customeronboardingStandardproduct;
    this.customeronboardingStandardproductGradient = customeronboardingStandardproductGradient;
    this.standardProductImage = standardProductImage;
    this.customeronboardingStandardproductItem1 = customeronboardingStandardproductItem1;
    this.customeronboardingStandardproductItem2 = customeronboardingStandardproductItem2;
    this.customeronboardingStandardproductSubheader = customeronboardingStandardproductSubheader;
    this.customeronboardingStudentproduct = customeronboardingStudentproduct;
    this.customeronboardingStudentproductGradient = customeronboardingStudentproductGradient;
    this.customeronboardingStudentproductHeader = customeronboardingStudentproductHeader;
    this.studentProductImage = studentProductImage;
    this.customeronboardingStudentproductItem1 = customeronboardingStudentproductItem1;
    this.customeronboardingStudentproductItem2 = customeronboardingStudentproductItem2;
    this.customeronboardingStudentproductSubheader = customeronboardingStudentproductSubheader;
    this.imageButtonContinueMedicalstudentproduct = imageButtonContinueMedicalstudentproduct;
    this.imageButtonContinueStandardproduct = imageButtonContinueStandardproduct;
    this.imageButtonContinueStudentproduct = imageButtonContinueStudentproduct;
    this.toolbar = toolbar;
    this.viewContainer1 = viewContainer1;
    this.viewContainer2 = viewContainer2;
    this.viewContainer3 = viewContainer3;
  }

  /**
   * Satisfies ViewProvider by handing back the same root as getRoot, typed as plain View.
   */
  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  /**
   * Returns the root typed as CoordinatorLayout, for callers that need its layout-specific
   * methods.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build layout parameters for the root
   * from, and the root is attached nowhere.
   */
  @NonNull
  public static CustomerOnboardingProductSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, inflating with attachToRoot false still lets the inflater build layout
   * parameters suited to parent from the root tag's layout attributes.
   */
  @NonNull
  public static CustomerOnboardingProductSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customeronboarding_product_selection_redesigned_fragment, parent, false);
    // Attaching here instead of through the inflater keeps root pointing at the layout's own root,
    // which is what bind needs; with attachToParent true a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a hierarchy inflated elsewhere as well; it either returns a full binding or throws,
   * never null.
   */
  @NonNull
  public static CustomerOnboardingProductSelectionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, for the message below.
    int id;
    // Each step assigns id before calling findViewById and breaks on null; the block can only end
    // through the return, so code after the block runs only when a view was missing.
    missingId: {
      id = R.id.collapsing_toolbar_layout;
      // findViewById searches rootView and its descendants; the result is cast to the declared
      // type, so a view with this id but of another class throws ClassCastException rather than
      // the missing-view error.
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      // Cast after the first lookup: a root that is not a CoordinatorLayout throws
      // ClassCastException here, but if collapsing_toolbar_layout is also absent the break above
      // wins and the missing-view error is thrown instead.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Checks stop at the first miss: if both this header and R.id.toolbar were absent, the error
      // would name only customer_onboarding_standard_product_header, since it is checked first.
      id = R.id.customer_onboarding_standard_product_header;
      TextView customerOnboardingStandardProductHeader = rootView.findViewById(id);
      if (customerOnboardingStandardProductHeader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_medicalstudentproduct;
      EmeraldCard customeronboardingMedicalstudentproduct = rootView.findViewById(id);
      if (customeronboardingMedicalstudentproduct == null) {
        break missingId;
      }

      id = R.id.customeronboarding_medicalstudentproduct_giftbox;
      ImageView customeronboardingMedicalstudentproductGiftbox = rootView.findViewById(id);
      if (customeronboardingMedicalstudentproductGiftbox == null) {
        break missingId;
      }

      id = R.id.customeronboarding_medicalstudentproduct_gradient;
      ImageView customeronboardingMedicalstudentproductGradient = rootView.findViewById(id);
      if (customeronboardingMedicalstudentproductGradient == null) {
        break missingId;
      }

      id = R.id.customeronboarding_medicalstudentproduct_header;
      TextView customeronboardingMedicalstudentproductHeader = rootView.findViewById(id);
      if (customeronboardingMedicalstudentproductHeader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_medicalstudentproduct_image;
      ImageView medicalStudentProductImage = rootView.findViewById(id);
      if (medicalStudentProductImage == null) {
        break missingId;
      }

      id = R.id.customeronboarding_medicalstudentproduct_item1;
      TextView customeronboardingMedicalstudentproductItem1 = rootView.findViewById(id);
      if (customeronboardingMedicalstudentproductItem1 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_medicalstudentproduct_item2;
      TextView customeronboardingMedicalstudentproductItem2 = rootView.findViewById(id);
      if (customeronboardingMedicalstudentproductItem2 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_medicalstudentproduct_subheader;
      TextView customeronboardingMedicalstudentproductSubheader = rootView.findViewById(id);
      if (customeronboardingMedicalstudentproductSubheader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_productinfo_header;
      AppBarLayout productInfoHeader = rootView.findViewById(id);
      if (productInfoHeader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_products_container;
      NestedScrollView customeronboardingProductsContainer = rootView.findViewById(id);
      if (customeronboardingProductsContainer == null) {
        break missingId;
      }

      // The standard card is checked after the medical student views, so a broken medical card is
      // reported before any standard card problem.
      id = R.id.customeronboarding_standardproduct;
      EmeraldCard customeronboardingStandardproduct = rootView.findViewById(id);
      if (customeronboardingStandardproduct == null) {
        break missingId;
      }

      id = R.id.customeronboarding_standardproduct_gradient;
      ImageView customeronboardingStandardproductGradient = rootView.findViewById(id);
      if (customeronboardingStandardproductGradient == null) {
        break missingId;
      }

      id = R.id.customeronboarding_standardproduct_image;
      ImageView standardProductImage = rootView.findViewById(id);
      if (standardProductImage == null) {
        break missingId;
      }

      id = R.id.customeronboarding_standardproduct_item1;
      TextView customeronboardingStandardproductItem1 = rootView.findViewById(id);
      if (customeronboardingStandardproductItem1 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_standardproduct_item2;
      TextView customeronboardingStandardproductItem2 = rootView.findViewById(id);
      if (customeronboardingStandardproductItem2 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_standardproduct_subheader;
      TextView customeronboardingStandardproductSubheader = rootView.findViewById(id);
      if (customeronboardingStandardproductSubheader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_studentproduct;
      EmeraldCard customeronboardingStudentproduct = rootView.findViewById(id);
      if (customeronboardingStudentproduct == null) {
        break missingId;
      }

      id = R.id.customeronboarding_studentproduct_gradient;
      ImageView customeronboardingStudentproductGradient = rootView.findViewById(id);
      if (customeronboardingStudentproductGradient == null) {
        break missingId;
      }

      id = R.id.customeronboarding_studentproduct_header;
      TextView customeronboardingStudentproductHeader = rootView.findViewById(id);
      if (customeronboardingStudentproductHeader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_studentproduct_image;
      ImageView studentProductImage = rootView.findViewById(id);
      if (studentProductImage == null) {
        break missingId;
      }

      id = R.id.customeronboarding_studentproduct_item1;
      TextView customeronboardingStudentproductItem1 = rootView.findViewById(id);
      if (customeronboardingStudentproductItem1 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_studentproduct_item2;
      TextView customeronboardingStudentproductItem2 = rootView.findViewById(id);
      if (customeronboardingStudentproductItem2 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_studentproduct_subheader;
      TextView customeronboardingStudentproductSubheader = rootView.findViewById(id);
      if (customeronboardingStudentproductSubheader == null) {
        break missingId;
      }

      id = R.id.image_button_continue_medicalstudentproduct;
      ImageView imageButtonContinueMedicalstudentproduct = rootView.findViewById(id);
      if (imageButtonContinueMedicalstudentproduct == null) {
        break missingId;
      }

      id = R.id.image_button_continue_standardproduct;
      ImageView imageButtonContinueStandardproduct = rootView.findViewById(id);
      if (imageButtonContinueStandardproduct == null) {
        break missingId;
      }

      id = R.id.image_button_continue_studentproduct;
      ImageView imageButtonContinueStudentproduct = rootView.findViewById(id);
      if (imageButtonContinueStudentproduct == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The three containers only need to exist; any View subclass passes.
      id = R.id.view_container_1;
      View viewContainer1 = rootView.findViewById(id);
      if (viewContainer1 == null) {
        break missingId;
      }

      id = R.id.view_container_2;
      View viewContainer2 = rootView.findViewById(id);
      if (viewContainer2 == null) {
        break missingId;
      }

      id = R.id.view_container_3;
      View viewContainer3 = rootView.findViewById(id);
      if (viewContainer3 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null; the root is cast
      // again for the rootView parameter, and coordinatorLayout carries the same object.
      return new CustomerOnboardingProductSelectionBinding((CoordinatorLayout) rootView,
          collapsingToolbarLayout, coordinatorLayout, customerOnboardingStandardProductHeader,
          customeronboardingMedicalstudentproduct, customeronboardingMedicalstudentproductGiftbox,
          customeronboardingMedicalstudentproductGradient, customeronboardingMedicalstudentproductHeader,
          medicalStudentProductImage, customeronboardingMedicalstudentproductItem1,
          customeronboardingMedicalstudentproductItem2, customeronboardingMedicalstudentproductSubheader,
          productInfoHeader, customeronboardingProductsContainer,
          customeronboardingStandardproduct, customeronboardingStandardproductGradient,
          standardProductImage, customeronboardingStandardproductItem1,
          customeronboardingStandardproductItem2, customeronboardingStandardproductSubheader,
          customeronboardingStudentproduct, customeronboardingStudentproductGradient,
          customeronboardingStudentproductHeader, studentProductImage,
          customeronboardingStudentproductItem1, customeronboardingStudentproductItem2,
          customeronboardingStudentproductSubheader, imageButtonContinueMedicalstudentproduct,
          imageButtonContinueStandardproduct, imageButtonContinueStudentproduct, toolbar,
          viewContainer1, viewContainer2, viewContainer3);
    }
    // Reached only through a break, with id naming the failed lookup; getResourceName turns it
    // into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, since every field is declared @NonNull;
    // binding a view from another layout by mistake fails here at once.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
