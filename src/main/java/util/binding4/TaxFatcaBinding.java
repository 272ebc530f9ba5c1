/*
 * Binds the tax fatca layout to typed final fields; its root is a content-state layout rather than
 * a plain ViewGroup. inflate builds the tree from the layout resource and passes it to bind, which
 * checks fourteen child views by id. bind creates the binding only when all of them are found.
 * Several constructor parameters carry shorter names than the fields they fill, so the argument
 * order in bind must match the parameter list exactly. getView exposes the root through
 * ViewProvider.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

public final class TaxFatcaBinding implements ViewProvider {
  private final EmeraldContentStateLayout root;

  public final TextView continueButton;

  /**
   * Holds the root view itself, so it is the same object as root.
   */
  public final EmeraldContentStateLayout contentState;

  public final ImageView customeronboardingDataEntryBackButton;

  public final ImageView customeronboardingDataEntryCancelButton;

  public final TextView header;

  public final TextView customeronboardingDataEntryTaxFatcaMoreInfo;

  public final TextView title;

  public final RelativeLayout headerBarLayout;

  public final RelativeLayout llButtonContinue;

  public final LinearLayout moreInfoContainer;

  public final LinearLayout mainLayout;

  /**
   * radioButtonNo, radioButtonYes and radioGroup are each looked up from the root on their own.
   * The binding therefore does not check that the buttons are nested inside the group.
   */
  public final RadioButton radioButtonNo;

  public final RadioButton radioButtonYes;

  public final RadioGroup radioGroup;

  public final ScrollView scrollView;

  /**
   * Parameters map to fields with other names: backButton to
   * customeronboardingDataEntryBackButton, cancelButton to
   * customeronboardingDataEntryCancelButton, moreInfoLink to
   * customeronboardingDataEntryTaxFatcaMoreInfo, continueButtonContainer to llButtonContinue, and
   * noButton and yesButton to radioButtonNo and radioButtonYes.
   */
  private TaxFatcaBinding(@NonNull EmeraldContentStateLayout root,
      @NonNull TextView continueButton, @NonNull EmeraldContentStateLayout contentState,
      @NonNull ImageView backButton, @NonNull ImageView cancelButton, @NonNull TextView header,
      @NonNull TextView moreInfoLink, @NonNull TextView title,
      @NonNull RelativeLayout headerBarLayout, @NonNull RelativeLayout continueButtonContainer,
      @NonNull LinearLayout moreInfoContainer, @NonNull LinearLayout mainLayout,
      @NonNull RadioButton noButton, @NonNull RadioButton yesButton,
      @NonNull RadioGroup radioGroup, @NonNull ScrollView scrollView) {
    this.root = root;
    this.continueButton = continueButton;
    this.contentState = contentState;
    this.customeronboardingDataEntryBackButton = backButton;
    this.customeronboardingDataEntryCancelButton = cancelButton;
    this.header = header;
    this.customeronboardingDataEntryTaxFatcaMoreInfo = moreInfoLink;
    this.title = title;
    this.headerBarLayout = headerBarLayout;
    this.llButtonContinue = continueButtonContainer;
    this.moreInfoContainer = moreInfoContainer;
    this.mainLayout = mainLayout;
    this.radioButtonNo = noButton;
    this.radioButtonYes = yesButton;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
  }

  @NonNull
  public EmeraldContentStateLayout getRoot() {
    return root;
  }

  @Override
  @NonNull
  public View getView() {
    return getRoot();
  }

  @NonNull
  public static TaxFatcaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes get no LayoutParams until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaxFatcaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, and a
    // non-null parent still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.cob_data_entry_tax_fatca_fragment, parent, false);
    if (attachToParent) {
      // Attaching by hand means attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaxFatcaBinding bind(@NonNull View rootView) {
    // Looks up every required view; leaves the block with the id of the first one missing.
    int id;
    missingId: {
      // This lookup comes first, so a missing button_continue is reported even if the root has the
      // wrong type.
      id = R.id.button_continue;
      TextView continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // The cast follows the first check. When button_continue exists, a root of the wrong type
      // throws ClassCastException here, before the remaining lookups.
      EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

      id = R.id.customeronboarding_data_entry_back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_tax_fatca_more_info;
      TextView moreInfoLink = rootView.findViewById(id);
      if (moreInfoLink == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_tax_fatca_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.layout_headerbar;
      RelativeLayout headerBarLayout = rootView.findViewById(id);
      if (headerBarLayout == null) {
        break missingId;
      }

      id = R.id.ll_button_continue;
      RelativeLayout continueButtonContainer = rootView.findViewById(id);
      if (continueButtonContainer == null) {
        break missingId;
      }

      id = R.id.ll_customeronboarding_data_entry_tax_fatca_more_info;
      LinearLayout moreInfoContainer = rootView.findViewById(id);
      if (moreInfoContainer == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.radio_button_no;
      RadioButton noButton = rootView.findViewById(id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.radio_button_yes;
      RadioButton yesButton = rootView.findViewById(id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping noButton and yesButton
      // would compile and silently exchange radioButtonNo and radioButtonYes.
      return new TaxFatcaBinding((EmeraldContentStateLayout) rootView, continueButton, contentState,
          backButton, cancelButton, header, moreInfoLink, title, headerBarLayout,
          continueButtonContainer, moreInfoContainer, mainLayout, noButton, yesButton, radioGroup,
          scrollView);
    }
    // The name comes back as package:type/entry. A missing radio group, for example, yields a name
    // ending in id/radio_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
