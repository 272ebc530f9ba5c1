/*
 * Wraps the views of the cob_confirm_fragment layout in one object of typed, final references, so
 * callers reach each child without their own lookups. Either inflate overload inflates the layout
 * and hands the new root to bind. bind fetches fifty children by ID, casts the root itself for
 * contentState, and passes everything to the private constructor. A lookup that returns null ends
 * the search at once, and bind throws a NullPointerException naming that ID, so no instance is
 * ever built with a null field. The object keeps no other state; the root, contentState and the
 * three root getters all refer to one view.
 */
package util.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout;
import com.calrinor.nl.mobile.payments.R;

import util.binding2.ViewProvider;

/**
 * Implements ViewProvider through getView, which hands out the root. Instances come only from
 * bind, called directly or through inflate, because the constructor is private.
 */
public final class CobConfirmFragmentBinding implements ViewProvider {
  /**
   * Same object as contentState, because bind passes the root for both. It is read through
   * getRoot, which returns it with its content-state layout type.
   */
  @NonNull
  private final EmeraldContentStateLayout rootView;

  /**
   * Must be a LinearLayout in the XML. bind assigns the found view to a LinearLayout local, so a
   * view of another class under this ID fails with a ClassCastException rather than with the
   * missing-view error.
   */
  @NonNull
  public final LinearLayout amlQuestionsContainer;

  /**
   * A TextView, not a Button, is all bind requires here; any TextView subclass under
   * button_continue, Button included, satisfies the cast.
   */
  @NonNull
  public final TextView buttonContinue;

  @NonNull
  public final TextView buttonDownloadContract;

  @NonNull
  public final TextView buttonDownloadTerms;

  @NonNull
  public final TextView confirmationPrivacyStatement;

  /**
   * The three dividers are typed as plain View, so bind accepts any view class under their IDs and
   * only checks that they are present.
   */
  @NonNull
  public final View containerDividerOne;

  @NonNull
  public final View containerDividerThree;

  @NonNull
  public final View containerDividerTwo;

  /**
   * The five content containers are looked up separately, in the order five, four, one, three,
   * two. That order decides which one the exception names when several are absent.
   */
  @NonNull
  public final LinearLayout contentContainerFive;

  @NonNull
  public final LinearLayout contentContainerFour;

  @NonNull
  public final LinearLayout contentContainerOne;

  @NonNull
  public final LinearLayout contentContainerThree;

  @NonNull
  public final LinearLayout contentContainerTwo;

  /**
   * Not looked up by ID: bind takes it straight from the root by cast, so it always equals
   * getRoot() and can never be the view the missing-view error names.
   */
  @NonNull
  public final EmeraldContentStateLayout contentState;

  @NonNull
  public final TextView cuoaPageHeader;

  @NonNull
  public final TextView cuoaPageSubheader;

  /**
   * An ImageView rather than a button class, so the XML may use ImageView or any subclass of it
   * under this ID.
   */
  @NonNull
  public final ImageView customeronboardingConfirmCancelButton;

  @NonNull
  public final TextView customeronboardingConfirmClientBirthday;

  @NonNull
  public final TextView customeronboardingConfirmClientBirthdayTitle;

  @NonNull
  public final TextView customeronboardingConfirmClientEmail;

  @NonNull
  public final TextView customeronboardingConfirmClientEmailTitle;

  @NonNull
  public final TextView customeronboardingConfirmClientGender;

  @NonNull
  public final TextView customeronboardingConfirmClientGenderTitle;

  @NonNull
  public final TextView customeronboardingConfirmClientNationality;

  @NonNull
  public final TextView customeronboardingConfirmClientNationalityTitle;

  @NonNull
  public final TextView customeronboardingConfirmClientOfficialName;

  @NonNull
  public final TextView customeronboardingConfirmClientOfficialNameTitle;

  @NonNull
  public final TextView customeronboardingConfirmClientPhoneNumber;

  @NonNull
  public final TextView customeronboardingConfirmClientPhoneNumberTitle;

  /**
   * Bound by the ID customeronboarding_confirm_client_postel_address, spelled as it stands. Unlike
   * the neighbouring client rows, it has no paired title field in this binding.
   */
  @NonNull
  public final TextView customeronboardingConfirmClientPostelAddress;

  @NonNull
  public final TextView customeronboardingConfirmClientStreetAddress;

  @NonNull
  public final TextView customeronboardingConfirmClientStreetAddressTitle;

  @NonNull
  public final TextView customeronboardingConfirmClientTaxNetherlands;

  @NonNull
  public final TextView customeronboardingConfirmClientTaxNetherlandsTitle;

  @NonNull
  public final ImageView customeronboardingConfirmClientUnderageExclamationMark;

  /**
   * Plain View bound to the ID customeronboarding_confirm_client_underage_Line with a capital L.
   * The R.id name used in bind has to match that spelling exactly.
   */
  @NonNull
  public final View customeronboardingConfirmClientUnderageLine;

  @NonNull
  public final TextView customeronboardingConfirmClientUnderageText;

  @NonNull
  public final TextView customeronboardingConfirmIncomeName;

  @NonNull
  public final TextView customeronboardingConfirmIncomeValue;

  @NonNull
  public final TextView customeronboardingConfirmSelectedgift;

  @NonNull
  public final TextView customeronboardingConfirmSelectedgiftTitle;

  /**
   * Title parts 1 to 3 are three separate TextViews, checked in that order right after the
   * selected-gift pair.
   */
  @NonNull
  public final TextView customeronboardingConfirmTitlePart1;

  @NonNull
  public final TextView customeronboardingConfirmTitlePart2;

  @NonNull
  public final TextView customeronboardingConfirmTitlePart3;

  @NonNull
  public final TextView customeronboardingDataEntryHeader;

  /**
   * A FrameLayout; the view under headerbar_container must be one, or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout headerbarContainer;

  /**
   * Typed FrameLayout, while the two download wrappers below are LinearLayout. Changing any of
   * these XML tags means changing the field type and the matching local in bind together.
   */
  @NonNull
  public final FrameLayout llButtonContinue;

  @NonNull
  public final LinearLayout llButtonContractDownload;

  @NonNull
  public final LinearLayout llButtonTermsDownload;

  @NonNull
  public final LinearLayout mainContentContainer;

  /**
   * The last view bind checks. Its lookup runs only after all forty-nine lookups before it have
   * succeeded.
   */
  @NonNull
  public final LinearLayout taxContainer;

  /**
   * Parameters are positional, and most share the type TextView. If the call in bind lists two of
   * them in a different order, it still compiles, but the fields then point at the wrong views.
   * The only caller passes arguments that have already passed their null checks.
   */
  private CobConfirmFragmentBinding(@NonNull EmeraldContentStateLayout rootView,
      @NonNull LinearLayout amlQuestionsContainer, @NonNull TextView buttonContinue,
      @NonNull TextView buttonDownloadContract, @NonNull TextView buttonDownloadTerms,
      @NonNull TextView confirmationPrivacyStatement, @NonNull View containerDividerOne,
      @NonNull View containerDividerThree, @NonNull View containerDividerTwo,
      @NonNull LinearLayout contentContainerFive, @NonNull LinearLayout contentContainerFour,
      @NonNull LinearLayout contentContainerOne, @NonNull LinearLayout contentContainerThree,
      @NonNull LinearLayout contentContainerTwo,
      @NonNull EmeraldContentStateLayout contentState, @NonNull TextView cuoaPageHeader,
      @NonNull TextView cuoaPageSubheader, @NonNull ImageView customeronboardingConfirmCancelButton,
      @NonNull TextView customeronboardingConfirmClientBirthday,
      @NonNull TextView customeronboardingConfirmClientBirthdayTitle,
      @NonNull TextView customeronboardingConfirmClientEmail,
      @NonNull TextView customeronboardingConfirmClientEmailTitle,
      @NonNull TextView customeronboardingConfirmClientGender,
      @NonNull TextView customeronboardingConfirmClientGenderTitle,
      @NonNull TextView customeronboardingConfirmClientNationality,
      @NonNull TextView customeronboardingConfirmClientNationalityTitle,
      @NonNull TextView customeronboardingConfirmClientOfficialName,
      @NonNull TextView customeronboardingConfirmClientOfficialNameTitle,
      @NonNull TextView customeronboardingConfirmClientPhoneNumber,
      @NonNull TextView customeronboardingConfirmClientPhoneNumberTitle,
      @NonNull TextView customeronboardingConfirmClientPostelAddress,
      @NonNull TextView customeronboardingConfirmClientStreetAddress,
      @NonNull TextView customeronboardingConfirmClientStreetAddressTitle,
      @NonNull TextView customeronboardingConfirmClientTaxNetherlands,
      @NonNull TextView customeronboardingConfirmClientTaxNetherlandsTitle,
      @NonNull ImageView customeronboardingConfirmClientUnderageExclamationMark,
      @NonNull View customeronboardingConfirmClientUnderageLine,
      @NonNull TextView customeronboardingConfirmClientUnderageText,
      @NonNull TextView customeronboardingConfirmIncomeName,
      @NonNull TextView customeronboardingConfirmIncomeValue,
      @NonNull TextView customeronboardingConfirmSelectedgift,
      @NonNull TextView customeronboardingConfirmSelectedgiftTitle,
      @NonNull TextView customeronboardingConfirmTitlePart1,
      @NonNull TextView customeronboardingConfirmTitlePart2,
      @NonNull TextView customeronboardingConfirmTitlePart3,
      @NonNull TextView customeronboardingDataEntryHeader,
      @NonNull FrameLayout headerbarContainer, @NonNull FrameLayout llButtonContinue,
      @NonNull LinearLayout llButtonContractDownload,
      @NonNull LinearLayout llButtonTermsDownload, @NonNull LinearLayout mainContentContainer,
      @NonNull LinearLayout taxContainer) {
    // rootView and contentState receive the same object from bind, cast once for each parameter.
    this.rootView = rootView;
    this.amlQuestionsContainer = amlQuestionsContainer;
    this.buttonContinue = buttonContinue;
    this.buttonDownloadContract = buttonDownloadContract;
    this.buttonDownloadTerms = buttonDownloadTerms;
    this.confirmationPrivacyStatement = confirmationPrivacyStatement;
    this.containerDividerOne = containerDividerOne;
    this.containerDividerThree = containerDividerThree;
    this.containerDividerTwo = containerDividerTwo;
    this.contentContainerFive = contentContainerFive;
    this.contentContainerFour = contentContainerFour;
    this.contentContainerOne = contentContainerOne;
    this.contentContainerThree = contentContainerThree;
    this.contentContainerTwo = contentContainerTwo;
    this.contentState = contentState;
    this.cuoaPageHeader = cuoaPageHeader;
    this.cuoaPageSubheader = cuoaPageSubheader;
    this.customeronboardingConfirmCancelButton = customeronboardingConfirmCancelButton;
    this.customeronboardingConfirmClientBirthday = customeronboardingConfirmClientBirthday;
    this.customeronboardingConfirmClientBirthdayTitle = customeronboardingConfirmClientBirthdayTitle;
    this.customeronboardingConfirmClientEmail = customeronboardingConfirmClientEmail;
    this.customeronboardingConfirmClientEmailTitle = customeronboardingConfirmClientEmailTitle;
    this.customeronboardingConfirmClientGender = customeronboardingConfirmClientGender;
    this.customeronboardingConfirmClientGenderTitle = customeronboardingConfirmClientGenderTitle;
    this.customeronboardingConfirmClientNationality = customeronboardingConfirmClientNationality;
    this.customeronboardingConfirmClientNationalityTitle = customeronboardingConfirmClientNationalityTitle;
    this.customeronboardingConfirmClientOfficialName = customeronboardingConfirmClientOfficialName;
    this.customeronboardingConfirmClientOfficialNameTitle = customeronboardingConfirmClientOfficialNameTitle;
    this.customeronboardingConfirmClientPhoneNumber = customeronboardingConfirmClientPhoneNumber;
    this.customeronboardingConfirmClientPhoneNumberTitle = customeronboardingConfirmClientPhoneNumberTitle;
    this.customeronboardingConfirmClientPostelAddress = customeronboardingConfirmClientPostelAddress;
    this.customeronboardingConfirmClientStreetAddress = customeronboardingConfirmClientStreetAddress;
    this.customeronboardingConfirmClientStreetAddressTitle = customeronboardingConfirmClientStreetAddressTitle;
    this.customeronboardingConfirmClientTaxNetherlands = customeronboardingConfirmClientTaxNetherlands;
    this.customeronboardingConfirmClientTaxNetherlandsTitle = customeronboardingConfirmClientTaxNetherlandsTitle;
    this.customeronboardingConfirmClientUnderageExclamationMark = customeronboardingConfirmClientUnderageExclamationMark;
    this.customeronboardingConfirmClientUnderageLine = customeronboardingConfirmClientUnderageLine;
    this.customeronboardingConfirmClientUnderageText = customeronboardingConfirmClientUnderageText;
    this.customeronboardingConfirmIncomeName = customeronboardingConfirmIncomeName;
    this.customeronboardingConfirmIncomeValue = customeronboardingConfirmIncomeValue;
    this.customeronboardingConfirmSelectedgift = customeronboardingConfirmSelectedgift;
    this.customeronboardingConfirmSelectedgiftTitle = customeronboardingConfirmSelectedgiftTitle;
    this.customeronboardingConfirmTitlePart1 = customeronboardingConfirmTitlePart1;
    this.customeronboardingConfirmTitlePart2 = customeronboardingConfirmTitlePart2;
    this.customeronboardingConfirmTitlePart3 = customeronboardingConfirmTitlePart3;
    this.customeronboardingDataEntryHeader = customeronboardingDataEntryHeader;
    this.headerbarContainer = headerbarContainer;
    this.llButtonContinue = llButtonContinue;
    this.llButtonContractDownload = llButtonContractDownload;
    this.llButtonTermsDownload = llButtonTermsDownload;
    this.mainContentContainer = mainContentContainer;
    this.taxContainer = taxContainer;
  }

  /**
   * Named like View.getRootView but unrelated to it: this class is not a View. It returns the
   * inflated layout root rather than walking up to the top of whatever hierarchy that root sits
   * in.
   */
  @NonNull
  public View getRootView() {
    return getRoot();
  }

  /**
   * Returns the root with its content-state layout type; it is the same instance as
   * contentState and as getRootView().
   */
  @Override
  public View getView() {
    return getRoot();
  }

  /**
   * Returns the field typed as EmeraldContentStateLayout, so callers need no cast. getRootView and
   * getView return the same object, widened to View.
   */
  @NonNull
  public EmeraldContentStateLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CobConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. With a null parent the inflater builds no
    // layout params for the root, so the root's layout_ attributes from the XML are not turned
    // into params; the caller supplies them when adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView is called on it.
   */
  @NonNull
  public static CobConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so it can supply layout params for the root, but always with attach false.
    // Inflating with attach true would return the parent instead of the inflated root, and bind
    // would then receive the wrong view.
    View root = inflater.inflate(R.layout.cob_confirm_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens here, before bind runs. If a required view is missing, the exception is
      // thrown while the root is already a child of parent.
      parent.addView(root);
    }
    // Whichever overload was used, the returned binding's root is the freshly inflated view.
    return bind(root);
  }

  /**
   * Accepts a root from inflate or from a caller that inflated cob_confirm_fragment itself. The
   * root must be an EmeraldContentStateLayout and must contain all fifty IDs, each holding a view
   * of the declared class.
   */
  @NonNull
  public static CobConfirmFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its ID.
    int id;
    // Labeled block used as a jump. Each failed lookup breaks out of it, skipping the return, so
    // control falls to the throw below with id still holding the failing ID.
    missingId: {
      // id is set before each lookup, not after, so after a break it names the view that was not
      // found.
      id = R.id.amlQuestionsContainer;
      // findViewById searches the root and its descendants and returns the first view with that
      // ID. The assignment casts the result to the local's type.
      LinearLayout amlQuestionsContainer = rootView.findViewById(id);
      if (amlQuestionsContainer == null) {
        break missingId;
      }

      id = R.id.button_continue;
      TextView buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_download_contract;
      TextView buttonDownloadContract = rootView.findViewById(id);
      if (buttonDownloadContract == null) {
        break missingId;
      }

      id = R.id.button_download_terms;
      TextView buttonDownloadTerms = rootView.findViewById(id);
      // Example: if both button_download_terms and taxContainer were missing, the search ends at
      // this check. The exception names button_download_terms, and taxContainer is never looked
      // up.
      if (buttonDownloadTerms == null) {
        break missingId;
      }

      id = R.id.confirmationPrivacyStatement;
      TextView confirmationPrivacyStatement = rootView.findViewById(id);
      if (confirmationPrivacyStatement == null) {
        break missingId;
      }

      id = R.id.container_divider_one;
      // The target type is View, so no cast can fail at this step; a null result is the only way
      // it ends the search.
      View containerDividerOne = rootView.findViewById(id);
      if (containerDividerOne == null) {
        break missingId;
      }

      id = R.id.container_divider_three;
      View containerDividerThree = rootView.findViewById(id);
      if (containerDividerThree == null) {
        break missingId;
      }

      id = R.id.container_divider_two;
      View containerDividerTwo = rootView.findViewById(id);
      if (containerDividerTwo == null) {
        break missingId;
      }

      id = R.id.content_container_five;
      LinearLayout contentContainerFive = rootView.findViewById(id);
      if (contentContainerFive == null) {
        break missingId;
      }

      id = R.id.content_container_four;
      LinearLayout contentContainerFour = rootView.findViewById(id);
      if (contentContainerFour == null) {
        break missingId;
      }

      id = R.id.content_container_one;
      LinearLayout contentContainerOne = rootView.findViewById(id);
      if (contentContainerOne == null) {
        break missingId;
      }

      id = R.id.content_container_three;
      LinearLayout contentContainerThree = rootView.findViewById(id);
      if (contentContainerThree == null) {
        break missingId;
      }

      id = R.id.content_container_two;
      LinearLayout contentContainerTwo = rootView.findViewById(id);
      if (contentContainerTwo == null) {
        break missingId;
      }

      // The root is cast, not searched. A root of another class throws ClassCastException here,
      // outside the missing-view path, and only after the thirteen lookups above have succeeded.
      EmeraldContentStateLayout contentState = (EmeraldContentStateLayout) rootView;

      // Lookups resume on the same root. A failure from here on still reports through id, because
      // the cast above left id untouched.
      id = R.id.cuoa_page_header;
      TextView cuoaPageHeader = rootView.findViewById(id);
      if (cuoaPageHeader == null) {
        break missingId;
      }

      id = R.id.cuoa_page_subheader;
      TextView cuoaPageSubheader = rootView.findViewById(id);
      if (cuoaPageSubheader == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_cancel_button;
      ImageView customeronboardingConfirmCancelButton = rootView.findViewById(id);
      if (customeronboardingConfirmCancelButton == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_birthday;
      TextView customeronboardingConfirmClientBirthday = rootView.findViewById(id);
      if (customeronboardingConfirmClientBirthday == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_birthday_title;
      TextView customeronboardingConfirmClientBirthdayTitle = rootView.findViewById(id);
      if (customeronboardingConfirmClientBirthdayTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_email;
      TextView customeronboardingConfirmClientEmail = rootView.findViewById(id);
      if (customeronboardingConfirmClientEmail == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_email_title;
      TextView customeronboardingConfirmClientEmailTitle = rootView.findViewById(id);
      if (customeronboardingConfirmClientEmailTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_gender;
      TextView customeronboardingConfirmClientGender = rootView.findViewById(id);
      if (customeronboardingConfirmClientGender == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_gender_title;
      TextView customeronboardingConfirmClientGenderTitle = rootView.findViewById(id);
      if (customeronboardingConfirmClientGenderTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_nationality;
      TextView customeronboardingConfirmClientNationality = rootView.findViewById(id);
      if (customeronboardingConfirmClientNationality == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_nationality_title;
      TextView customeronboardingConfirmClientNationalityTitle = rootView.findViewById(id);
      if (customeronboardingConfirmClientNationalityTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_official_name;
      TextView customeronboardingConfirmClientOfficialName = rootView.findViewById(id);
      if (customeronboardingConfirmClientOfficialName == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_official_name_title;
      TextView customeronboardingConfirmClientOfficialNameTitle = rootView.findViewById(id);
      if (customeronboardingConfirmClientOfficialNameTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_phone_number;
      TextView customeronboardingConfirmClientPhoneNumber = rootView.findViewById(id);
      if (customeronboardingConfirmClientPhoneNumber == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_phone_number_title;
      TextView customeronboardingConfirmClientPhoneNumberTitle = rootView.findViewById(id);
      if (customeronboardingConfirmClientPhoneNumberTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_postel_address;
      TextView customeronboardingConfirmClientPostelAddress = rootView.findViewById(id);
      if (customeronboardingConfirmClientPostelAddress == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_street_address;
      TextView customeronboardingConfirmClientStreetAddress = rootView.findViewById(id);
      if (customeronboardingConfirmClientStreetAddress == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_street_address_title;
      TextView customeronboardingConfirmClientStreetAddressTitle = rootView.findViewById(id);
      if (customeronboardingConfirmClientStreetAddressTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_tax_netherlands;
      TextView customeronboardingConfirmClientTaxNetherlands = rootView.findViewById(id);
      if (customeronboardingConfirmClientTaxNetherlands == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_tax_netherlands_title;
      TextView customeronboardingConfirmClientTaxNetherlandsTitle = rootView.findViewById(id);
      if (customeronboardingConfirmClientTaxNetherlandsTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_underage_exclamation_mark;
      ImageView customeronboardingConfirmClientUnderageExclamationMark = rootView.findViewById(id);
      if (customeronboardingConfirmClientUnderageExclamationMark == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_underage_Line;
      View customeronboardingConfirmClientUnderageLine = rootView.findViewById(id);
      if (customeronboardingConfirmClientUnderageLine == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_client_underage_text;
      TextView customeronboardingConfirmClientUnderageText = rootView.findViewById(id);
      if (customeronboardingConfirmClientUnderageText == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_income_name;
      TextView customeronboardingConfirmIncomeName = rootView.findViewById(id);
      if (customeronboardingConfirmIncomeName == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_income_value;
      TextView customeronboardingConfirmIncomeValue = rootView.findViewById(id);
      if (customeronboardingConfirmIncomeValue == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_selectedgift;
      TextView customeronboardingConfirmSelectedgift = rootView.findViewById(id);
      if (customeronboardingConfirmSelectedgift == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_selectedgift_title;
      TextView customeronboardingConfirmSelectedgiftTitle = rootView.findViewById(id);
      if (customeronboardingConfirmSelectedgiftTitle == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_title_part1;
      TextView customeronboardingConfirmTitlePart1 = rootView.findViewById(id);
      if (customeronboardingConfirmTitlePart1 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_title_part2;
      TextView customeronboardingConfirmTitlePart2 = rootView.findViewById(id);
      if (customeronboardingConfirmTitlePart2 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_confirm_title_part3;
      TextView customeronboardingConfirmTitlePart3 = rootView.findViewById(id);
      if (customeronboardingConfirmTitlePart3 == null) {
        break missingId;
      }

      id = R.id.customeronboarding_data_entry_header;
      TextView customeronboardingDataEntryHeader = rootView.findViewById(id);
      if (customeronboardingDataEntryHeader == null) {
        break missingId;
      }

      id = R.id.headerbar_container;
      FrameLayout headerbarContainer = rootView.findViewById(id);
      if (headerbarContainer == null) {
        break missingId;
      }

      id = R.id.ll_button_continue;
      // Cast to FrameLayout, matching the field. A LinearLayout under ll_button_continue would
      // throw ClassCastException here, even though the two download wrappers next to it are
      // LinearLayouts.
      FrameLayout llButtonContinue = rootView.findViewById(id);
      if (llButtonContinue == null) {
        break missingId;
      }

      id = R.id.ll_button_contract_download;
      LinearLayout llButtonContractDownload = rootView.findViewById(id);
      if (llButtonContractDownload == null) {
        break missingId;
      }

      id = R.id.ll_button_terms_download;
      LinearLayout llButtonTermsDownload = rootView.findViewById(id);
      if (llButtonTermsDownload == null) {
        break missingId;
      }

      id = R.id.main_content_container;
      LinearLayout mainContentContainer = rootView.findViewById(id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.taxContainer;
      // The final lookup. Once it passes, every local handed to the constructor is known to be
      // non-null.
      LinearLayout taxContainer = rootView.findViewById(id);
      if (taxContainer == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field. It is the same object as
      // contentState, so once the earlier cast has passed, this one cannot fail.
      return new CobConfirmFragmentBinding((EmeraldContentStateLayout) rootView,
          amlQuestionsContainer, buttonContinue, buttonDownloadContract, buttonDownloadTerms,
          confirmationPrivacyStatement, containerDividerOne, containerDividerThree,
          containerDividerTwo, contentContainerFive, contentContainerFour, contentContainerOne,
          contentContainerThree, contentContainerTwo, contentState, cuoaPageHeader,
          cuoaPageSubheader, customeronboardingConfirmCancelButton,
          customeronboardingConfirmClientBirthday,
          customeronboardingConfirmClientBirthdayTitle, customeronboardingConfirmClientEmail,
          customeronboardingConfirmClientEmailTitle, customeronboardingConfirmClientGender,
          customeronboardingConfirmClientGenderTitle, customeronboardingConfirmClientNationality,
          customeronboardingConfirmClientNationalityTitle,
          customeronboardingConfirmClientOfficialName,
          customeronboardingConfirmClientOfficialNameTitle,
          customeronboardingConfirmClientPhoneNumber,
          customeronboardingConfirmClientPhoneNumberTitle,
          customeronboardingConfirmClientPostelAddress,
          customeronboardingConfirmClientStreetAddress,
          customeronboardingConfirmClientStreetAddressTitle,
          customeronboardingConfirmClientTaxNetherlands,
          customeronboardingConfirmClientTaxNetherlandsTitle,
          customeronboardingConfirmClientUnderageExclamationMark,
          customeronboardingConfirmClientUnderageLine, customeronboardingConfirmClientUnderageText,
          customeronboardingConfirmIncomeName, customeronboardingConfirmIncomeValue,
          customeronboardingConfirmSelectedgift, customeronboardingConfirmSelectedgiftTitle,
          customeronboardingConfirmTitlePart1, customeronboardingConfirmTitlePart2,
          customeronboardingConfirmTitlePart3, customeronboardingDataEntryHeader,
          headerbarContainer, llButtonContinue, llButtonContractDownload, llButtonTermsDownload,
          mainContentContainer, taxContainer);
    }
    // Reached only through a break. getResourceName turns the integer ID into its full resource
    // name, of the form <package>:id/entry; a missing taxContainer, for instance, gives
    // <package>:id/taxContainer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a half-built binding. The message
    // is the fixed prefix followed by the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
