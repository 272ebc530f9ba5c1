/*
 * Runs the shared input form for creating a payment or standing order: source account, recipient
 * name and IBAN, amount, acceptgiro reference, description and schedule. Form state is read in
 * onCreate from saved state first and then from the fragment arguments, and it is written back in
 * onSaveInstanceState. User actions reach onClick, onFocusChange and onValueChanged, which start
 * sub-activities, server checks through the presenter, or dialogs. Results return through
 * onActivityResult and onButtonClicked. When the Next button passes validateAndSubmit, the entered
 * values are packed into a PaymentDraft and appended to pendingPayments, and the concrete
 * subclass's continueToNextScreen takes over.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.modules.payment.adapter.AddressBookAutosuggestListAdapter;
import com.calrinor.nl.mobile.payments.modules.payment.adapter.AddressBookIbanAdapter;
import com.calrinor.nl.mobile.payments.modules.payment.adapter.AddressBookSearchAdapter;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentAccountHolderValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentIbanSwitchingData;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentInputAction;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderData;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequency;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMonths;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.StandingOrderRecurrenceFrequencyMultiplier;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.AcceptGiroActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.IbanExplanationActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSelectDestinationActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSelectOriginAccountActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentSelectScheduledOptionsActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.VariableAmountExplanationActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.BasePaymentInputFragmentPresenter;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.AcceptGiroAutoCompleteTextView;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.AmountEuroEditView;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.IbanAutoCompleteTextView;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.PaymentDescriptionEditText;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SepaTxType;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.TooltipKeyNames;
import com.calrinor.nl.mobile.payments.shared.session.util.AccountDescriptionFormatter;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.helper.TooltipHelper;
import com.eldevex.framework.error.exception.ServerDataException;
import com.microblink.recognizers.photopay.netherlands.slip.DutchSlipRecognitionResult;
import com.microblink.util.RecognizerCompatibility;
import com.microblink.util.RecognizerCompatibilityStatus;

import java.util.ArrayList;
import java.util.List;

import util.accessibility3.AccessibilityUtils;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.accountpicker.AccountPickerSheet;
import util.accountswitcher.viewmodel2.SelectedAccountViewModel;
import util.accountswitcher.state.AccountSelectionState;
import util.accountswitcher.usecase.AccountSwitcherToggle;
import util.addressbook.service.AddressBookService;
import util.paymentanalytics.AnalyticsListener;
import util.callback7.TaskCallback;
import util.callbacks.NamedValueListener;
import util.callbacks.VisibilityListener;
import util.contract.ContractManager;
import util.extensions.ViewAnimationsKt;
import util.acceptgiro.AcceptgiroValidator;
import util.iban.IbanValidator;
import org.koin.java.KoinJavaComponent;
import util.log.Logger;
import util.masking.AccountKeys;
import util.masking.ContractMasking;
import util.parcel.CollectionUtils;
import util.parcel.ContextUtils;
import util.paymentdetails.PaymentInputPresenter;
import util.add.AnnouncementPlayer;
import util.add.CodeListUtils;
import util.add.StandingOrderFormatter;
import util.paymentservice2.PaymentServiceApi;
import util.scroll.PermissionGateway;
import util.snackbar.SnackbarHelper;
import util.handler.FragmentTaskHandler;
import util.handler.StandardResultHandler;
import util.text2.Translations;
import util.validation.ValidateName;
import util.inject.ViewId;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

/**
 * Base class for the payment input forms.
 */
public abstract class BasePaymentInputFragment extends ContentStateFragment implements View.OnClickListener, View
        .OnFocusChangeListener, ButtonDialogFragment.DialogCallback, NamedValueListener, VisibilityListener {
    /**
     * Keys shared by the fragment arguments and the saved instance state; onCreate and
     * hasUnsavedChanges read the same key from both bundles and compare them, so a key must keep
     * the same meaning and value type in each.
     */
    private static final String EXTRA_PARAM_CONTRACT = "extra_param_contract";
    private static final String EXTRA_PARAM_DATE = "extra_param_date";
    private static final String EXTRA_PARAM_END_DATE = "extra_param_end_date";
    private static final String EXTRA_PARAM_FREQUENCY = "extra_param_frequency";
    private static final String EXTRA_PARAM_FREQUENCY_MULTIPLIER = "extra_param_frequency_multiplier";
    private static final String EXTRA_PARAM_EXEMPTED_MONTH = "extra_param_exempted_month";
    private static final String EXTRA_PARAM_BLOCKED_MONTHS = "extra_param_blocked_months";
    private static final String EXTRA_PARAM_IS_END_OF_MONTH = "extra_param_is_end_of_month";
    protected static final String EXTRA_PARAM_MINIMUM_AMOUNT = "extra_param_minimum_amount";
    protected static final String EXTRA_PARAM_MAXIMUM_AMOUNT = "extra_param_maximum_amount";
    protected static final String EXTRA_PARAM_REMAINING_BALANCE = "extra_param_remaining_balance";
    private static final String EXTRA_PARAM_NEXT_SCREEN = "extra_param_next_screen";
    private static final String EXTRA_PARAM_NAME_TO = "extra_param_nameTo";
    private static final String EXTRA_PARAM_ACCOUNT_TO = "extra_param_accountTo";

    public static final String EXTRA_PARAM_SIGN_ITEM_ID_ARRAY_LIST = "extra_param_sign_item_id_array_list";
    protected static final String EXTRA_PARAM_PAYMENT_DATA_ARRAY_LIST = "extra_param_payment_data_array_list";

    private static final String OUTSTATE_WARNING_MESSAGE = "outstate_warning_message";
    private static final String OUTSTATE_NON_NL_SEPA_ANALYTICS_CONTEXT = "outstate_non_nl_sepa_analytics_context";

    /**
     * Request codes for the sub-activities; onActivityResult routes results by these values, so
     * each one must stay distinct from the others.
     */
    private static final int REQUEST_SELECT_ACCOUNT = 1;
    private static final int REQUEST_SCAN_ACCEPT_GIRO = 2;
    private static final int REQUEST_SELECT_ADDRESS_BOOK = 3;
    private static final int REQUEST_SCHEDULE_OPTIONS = 105;

    /**
     * Dialog request codes for MessageBoxBuilder.show; onButtonClicked switches on them to decide
     * what a pressed button does.
     */
    private static final int DIALOG_QUIT_FLOW = 101;
    private static final int DIALOG_QUIT_FORM = 102;
    private static final int DIALOG_INVALID_AMOUNT = 104;
    private static final int DIALOG_INVALID_NAME = 105;
    private static final int DIALOG_INVALID_IBAN = 106;
    private static final int DIALOG_INVALID_GIRO = 107;
    private static final int DIALOG_INVALID_INSTANT_AMOUNT = 108;
    private static final int DIALOG_WARNING = 109;

    /**
     * Records which button started the submit; the Next button sets PAYMENT_SUMMARY, and the value
     * survives recreation as its ordinal.
     */
    protected enum NextScreen {
        PAYMENT_SUMMARY,
        ANOTHER_PAYMENT
    }

    @ViewId(R.id.account_logo)
    private LogoView accountLogo;

    @ViewId(R.id.account_name)
    private TextView accountName;

    @ViewId(R.id.account_number)
    private TextView accountNumber;

    @ViewId(R.id.account_balance)
    private TextSwitcher accountBalance;

    @ViewId(R.id.payment_variable_amount)
    private View variableAmountView;

    @ViewId(R.id.payment_input_label)
    private TextView inputLabel;

    @ViewId(R.id.payment_accept_giro_action_view)
    private View acceptGiroActionView;

    @ViewId(R.id.payment_accept_giro_icon)
    private ImageView acceptGiroIcon;

    @ViewId(R.id.payment_input_date_layout)
    private LinearLayout dateLayout;

    @ViewId(R.id.payment_input_date)
    private TextView dateText;

    @ViewId(R.id.payment_add_address_book_check)
    private CheckBox addressBookCheckBox;

    @ViewId(R.id.payment_input_account_validation_container)
    private FrameLayout accountValidationContainer;

    @ViewId(R.id.payment_input_name_account_to_container)
    private ConstraintLayout nameAccountToContainer;

    @ViewId(R.id.payment_origin_selection)
    private LinearLayout originSelection;

    @ViewId(R.id.suggestions_root)
    private LinearLayout suggestionsRoot;

    @ViewId(R.id.payment_input_name_to_suggestion)
    private TextView nameToSuggestion;

    @ViewId(R.id.payment_input_switch_suggestion)
    private TextView switchSuggestion;

    /**
     * Both adapters are created once per fragment instance and reused when the view is recreated,
     * so setupAutosuggest can skip reloading the address book once they hold items.
     */
    private AddressBookAutosuggestListAdapter addressBookAdapter;
    private AddressBookAutosuggestListAdapter accountAdapter;

    @ViewId(R.id.payment_header_bar)
    protected FlowHeaderBarView headerBar;

    /**
     * Schedule and amount-limit state; openScheduleOptions copies these into a StandingOrderData
     * and handleScheduleResult copies the returned values back.
     */
    protected Contract contract;
    protected long date;
    protected long endDate;
    protected StandingOrderRecurrenceFrequency frequency;
    protected StandingOrderRecurrenceFrequencyMultiplier frequencyMultiplier;
    protected boolean endOfMonth;
    protected Amount minimumAmount;
    protected Amount maximumAmount;
    protected Amount remainingBalance;

    /**
     * Recipient values passed in at start, used to prefill the name and IBAN fields in
     * onViewCreated.
     */
    private String initialNameTo;
    private String initialAccountTo;
    /**
     * Rebuilt in onStart as a copy of the argument list; when it is non-empty, leaving the flow
     * skips the quit confirmation and cancels the last item through the presenter.
     */
    protected ArrayList<SigningKeyValue> signItemIds;
    /**
     * Drafts built so far in the flow; buildPaymentEntry rebuilds it from the arguments and then
     * appends the new draft.
     */
    protected ArrayList<PaymentDraft> pendingPayments;
    /**
     * IBAN of the last contact picked from a suggestion or the address book;
     * updateSuggestionVisibility hides the add-to-address-book option while the field still holds
     * this IBAN.
     */
    private String selectedIban;
    private AnnouncementPlayer pronouncer;
    /**
     * Country codes accepted for the recipient IBAN, split from presenter.getIban() in onCreate.
     */
    private List<String> bankCountryCodes;
    /**
     * True while the pronouncer is playing the acceptgiro reference; it drives which pronounce
     * icon is shown.
     */
    private boolean scanning = false;
    /**
     * Message shown when the account icon is tapped, set by showServerWarning or the country-code
     * warning and cleared by resetRecipient; analyticsContext names which of the two warnings set
     * it.
     */
    private String warningMessage;
    private String analyticsContext;
    protected NextScreen nextScreen;
    protected StandingOrderRecurrenceFrequencyMonths exemptedMonth;
    protected ArrayList<StandingOrderRecurrenceFrequencyMonths> blockedMonths;
    /**
     * Last account-holder lookup result; validateAccount reuses it when name and IBAN are
     * unchanged instead of asking the server again.
     */
    private PaymentAccountHolderValidationResult.PaymentAccountHolderValidation validationResult;
    /**
     * Account-switching data from checkAccountUsable, carried into the draft; validateAccount
     * resets its shown flag and new IBAN before each new lookup.
     */
    private PaymentIbanSwitchingData accountHolderState;
    private BasePaymentInputFragmentPresenter.AccountHolderValidationStatus validationStatus;
    private SelectedAccountViewModel viewModel;
    private List<AddressBookContact> addressBookContacts;

    @ViewId(R.id.account_type)
    protected TextView accountType;

    @ViewId(R.id.account_change_button)
    protected View accountChangeButton;

    @ViewId(R.id.payment_origin_selection)
    protected View originSelectionView;

    @ViewId(R.id.payment_alert_withdraw_container)
    protected View withdrawContainer;

    @ViewId(R.id.payment_alert_withdraw_text)
    protected TextView withdrawText;

    @ViewId(R.id.payment_input_name_to_logo)
    protected LogoView nameToLogo;

    @ViewId(R.id.payment_input_name_to)
    protected AutoCompleteTextView nameToField;

    @ViewId(R.id.payment_input_name_to_divider)
    protected View nameToDivider;

    @ViewId(R.id.payment_input_account_to)
    protected IbanAutoCompleteTextView accountToField;

    @ViewId(R.id.payment_account_to_action)
    protected View accountToAction;

    @ViewId(R.id.payment_account_to_icon)
    protected ImageView accountToIcon;

    @ViewId(R.id.payment_input_amount_wrapper)
    protected View amountWrapper;

    @ViewId(R.id.payment_input_amount)
    protected AmountEuroEditView amountField;

    @ViewId(R.id.payment_input_accept_giro)
    protected AcceptGiroAutoCompleteTextView acceptGiroField;

    @ViewId(R.id.payment_input_description)
    protected PaymentDescriptionEditText descriptionField;

    @ViewId(R.id.payment_button_next)
    protected TextView nextButton;

    @ViewId(R.id.payment_add_address_book_container)
    protected View addressBookContainer;

    private BasePaymentInputFragmentPresenter presenter;

    /**
     * Set after a successful acceptgiro scan so that onViewCreated keeps the soft keyboard hidden
     * when the view is rebuilt.
     */
    private boolean recognitionDone = false;

    /**
     * Set once the user confirms leaving the form, after which onFocusChange ignores all focus
     * changes.
     */
    private Boolean quitConfirmed = false;
    /**
     * Set when a suggestion row is picked; the next focus loss hides the soft keyboard and clears
     * the flag.
     */
    private Boolean suggestionSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built once per instance from injected services, so a later onCreate on
        // the same instance keeps it.
        if (presenter == null) {
            presenter = new PaymentInputPresenter(
                    KoinJavaComponent.get(ContractManager.class),
                    KoinJavaComponent.get(AddressBookService.class),
                    KoinJavaComponent.get(PaymentServiceApi.class),
                    KoinJavaComponent.get(Translations.class),
                    KoinJavaComponent.get(AccountSwitcherToggle.class),
                    KoinJavaComponent.get(AnalyticsListener.class),
                    getResources());
        }

        // Saved state wins over arguments; each field still unset afterwards (null, or 0 for the
        // dates) falls back to the argument value below. On a fresh start only endOfMonth and
        // contract are read here, and everything else comes from the fallbacks.
        Bundle extras = getArguments();
        if (savedInstanceState != null) {
            initialNameTo = savedInstanceState.getString(EXTRA_PARAM_NAME_TO);
            initialAccountTo = savedInstanceState.getString(EXTRA_PARAM_ACCOUNT_TO);
            date = savedInstanceState.getLong(EXTRA_PARAM_DATE);
            endDate = savedInstanceState.getLong(EXTRA_PARAM_END_DATE);
            // Enum values are stored as ordinals, so reordering any of these enums changes what
            // saved states and arguments decode to.
            frequencyMultiplier = StandingOrderRecurrenceFrequencyMultiplier.values()[savedInstanceState
                    .getInt(EXTRA_PARAM_FREQUENCY_MULTIPLIER, StandingOrderRecurrenceFrequencyMultiplier.ONE.ordinal())];
            frequency = StandingOrderRecurrenceFrequency.values()[savedInstanceState.getInt(EXTRA_PARAM_FREQUENCY, 1)];
            endOfMonth = savedInstanceState.getBoolean(EXTRA_PARAM_IS_END_OF_MONTH);
            minimumAmount = savedInstanceState.getParcelable(EXTRA_PARAM_MINIMUM_AMOUNT);
            maximumAmount = savedInstanceState.getParcelable(EXTRA_PARAM_MAXIMUM_AMOUNT);
            remainingBalance = savedInstanceState.getParcelable(EXTRA_PARAM_REMAINING_BALANCE);
            warningMessage = savedInstanceState.getString(OUTSTATE_WARNING_MESSAGE);
            analyticsContext = savedInstanceState.getString(OUTSTATE_NON_NL_SEPA_ANALYTICS_CONTEXT);
            // -1 marks "not saved", matching onSaveInstanceState, which writes the exempted month
            // and next screen only when they are non-null.
            final int exemptedMonthIndex = savedInstanceState.getInt(EXTRA_PARAM_EXEMPTED_MONTH, -1);
            if (exemptedMonthIndex != -1) {
                exemptedMonth = StandingOrderRecurrenceFrequencyMonths.values()[exemptedMonthIndex];
            }
            contract = savedInstanceState.getParcelable(EXTRA_PARAM_CONTRACT);
            loadBlockedMonths(savedInstanceState.getIntArray(EXTRA_PARAM_BLOCKED_MONTHS));
            final int nextScreenIndex = savedInstanceState.getInt(EXTRA_PARAM_NEXT_SCREEN, -1);
            if (nextScreenIndex != -1) {
                nextScreen = NextScreen.values()[nextScreenIndex];
            }

        } else {
            endOfMonth = extras.getBoolean(EXTRA_PARAM_IS_END_OF_MONTH);
            contract = extras.getParcelable(EXTRA_PARAM_CONTRACT);
        }

        if (initialNameTo == null) {
            initialNameTo = extras.getString(EXTRA_PARAM_NAME_TO);
        }
        if (initialAccountTo == null) {
            initialAccountTo = extras.getString(EXTRA_PARAM_ACCOUNT_TO);
        }
        if (date == 0L) {
            date = extras.getLong(EXTRA_PARAM_DATE);
        }
        if (endDate == 0L) {
            endDate = extras.getLong(EXTRA_PARAM_END_DATE);
        }
        if (frequencyMultiplier == null) {
            // Arguments carry the multiplier as its numeric value and decode it with fromValue,
            // while saved state stores its ordinal.
            int intExtra = extras.getInt(EXTRA_PARAM_FREQUENCY_MULTIPLIER, 1);
            frequencyMultiplier = StandingOrderRecurrenceFrequencyMultiplier.fromValue(intExtra);
        }
        if (frequency == null) {
            frequency = StandingOrderRecurrenceFrequency.values()[extras.getInt(EXTRA_PARAM_FREQUENCY, 0)];
        }
        if (minimumAmount == null) {
            minimumAmount = extras.getParcelable(EXTRA_PARAM_MINIMUM_AMOUNT);
        }
        if (maximumAmount == null) {
            maximumAmount = extras.getParcelable(EXTRA_PARAM_MAXIMUM_AMOUNT);
        }
        if (remainingBalance == null) {
            remainingBalance = extras.getParcelable(EXTRA_PARAM_REMAINING_BALANCE);
        }
        // containsKey is checked because getInt would return 0 for a missing key, which would
        // select the first month instead of leaving no exempted month.
        if (exemptedMonth == null && extras.containsKey(EXTRA_PARAM_EXEMPTED_MONTH)) {
            exemptedMonth = StandingOrderRecurrenceFrequencyMonths.values()[extras.getInt(EXTRA_PARAM_EXEMPTED_MONTH)];
        }
        // loadBlockedMonths always assigns a list, so blockedMonths is never null after onCreate;
        // onSaveInstanceState and hasUnsavedChanges depend on this.
        if (blockedMonths == null) {
            loadBlockedMonths(extras.getIntArray(EXTRA_PARAM_BLOCKED_MONTHS));
        }

        bankCountryCodes = CodeListUtils.splitToList(presenter.getIban());

        // if a date has not been provided yet, use the current date
        // if the provided date is in the past, update to the current date
        long today = presenter.getAmountCents();
        if (date <= 0 || DateUtils2.compareDays(date, today) < 0) {
            date = today;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // clone() to make an instance specific copy
        ArrayList<SigningKeyValue> extraSigningItems;
        // The copy is made on every onStart, so items added to signItemIds while the form was
        // visible are replaced by the argument list each time the fragment starts again.
        extraSigningItems = getArguments().getParcelableArrayList(EXTRA_PARAM_SIGN_ITEM_ID_ARRAY_LIST);
        if (extraSigningItems == null) {
            signItemIds = new ArrayList<>();
        } else {
            // ArrayList.clone is shallow: the list is separate, but the SigningKeyValue objects
            // are shared with the arguments.
            signItemIds = (ArrayList<SigningKeyValue>) extraSigningItems.clone();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_PARAM_CONTRACT, contract);
        outState.putLong(EXTRA_PARAM_DATE, date);
        outState.putLong(EXTRA_PARAM_END_DATE, endDate);
        // frequency and frequencyMultiplier must be non-null here; onCreate always assigns both.
        outState.putInt(EXTRA_PARAM_FREQUENCY, frequency.ordinal());
        outState.putInt(EXTRA_PARAM_FREQUENCY_MULTIPLIER, frequencyMultiplier.ordinal());
        if (exemptedMonth != null) {
            outState.putInt(EXTRA_PARAM_EXEMPTED_MONTH, exemptedMonth.ordinal());
        }
        // Blocked months are saved as an int array of ordinals, the same form that
        // loadBlockedMonths reads back.
        int[] blockedIntMonths = new int[blockedMonths.size()];
        for (int i = 0; i < blockedMonths.size(); i++) {
            blockedIntMonths[i] = blockedMonths.get(i).ordinal();
        }

        outState.putIntArray(EXTRA_PARAM_BLOCKED_MONTHS, blockedIntMonths);
        outState.putBoolean(EXTRA_PARAM_IS_END_OF_MONTH, endOfMonth);
        outState.putParcelable(EXTRA_PARAM_MINIMUM_AMOUNT, minimumAmount);
        outState.putParcelable(EXTRA_PARAM_MAXIMUM_AMOUNT, maximumAmount);
        outState.putParcelable(EXTRA_PARAM_REMAINING_BALANCE, remainingBalance);
        outState.putString(OUTSTATE_WARNING_MESSAGE, warningMessage);
        outState.putString(OUTSTATE_NON_NL_SEPA_ANALYTICS_CONTEXT, analyticsContext);
        if (nextScreen != null) {
            outState.putInt(EXTRA_PARAM_NEXT_SCREEN, nextScreen.ordinal());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();

        headerBar.setPrimaryActionButtonListener(this);

        // When presenter.canContinue() is true, the origin row is enabled and shows the change
        // button; otherwise the source account is fixed.
        boolean hasMultipleValidContracts = presenter.canContinue();
        // The execution-date tooltip is queued only on the first creation, not when the view is
        // rebuilt.
        if (!isRecreated()) {
            addPreDrawTooltip(getView());
        }

        if (hasMultipleValidContracts) {
            originSelectionView.setEnabled(true);
            accountChangeButton.setVisibility(View.VISIBLE);
            // The ids of the views registered in this block are the cases that onClick switches
            // on.
            com.appdynamics.eumagent.runtime.c_2.a(originSelectionView, (View.OnClickListener) this);
        } else {
            accountChangeButton.setVisibility(View.GONE);
            originSelectionView.setEnabled(false);
        }
        // The view can be created again for the same instance, so any pronouncer from an earlier
        // view is released and detached before a new one is made.
        if (pronouncer != null) {
            pronouncer.release();
            pronouncer.setListener((VisibilityListener) null);
        }
        pronouncer = new AnnouncementPlayer(getActivity());
        pronouncer.setListener(this);

        com.appdynamics.eumagent.runtime.c_2.a(accountToAction, (View.OnClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a((View) accountToIcon, (View.OnClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a(acceptGiroActionView, (View.OnClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a((View) nextButton, (View.OnClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a((View) dateLayout, (View.OnClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a(addressBookContainer, (View.OnClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a(variableAmountView, (View.OnClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a((View) nameToSuggestion, (View.OnClickListener) this);
        com.appdynamics.eumagent.runtime.c_2.a((View) accountValidationContainer, (View.OnClickListener) this);

        // Focus changes of the amount, IBAN and name fields are routed to onFocusChange, which
        // tells them apart by view identity.
        com.appdynamics.eumagent.runtime.c_2.a((View) amountField, (View.OnFocusChangeListener) this);
        com.appdynamics.eumagent.runtime.c_2.a((View) accountToField, (View.OnFocusChangeListener) this);
        com.appdynamics.eumagent.runtime.c_2.a((View) nameToField, (View.OnFocusChangeListener) this);

        bindContract();
        bindSavingsAlert();

        // The initial recipient text is set before setupAutosuggest attaches the adapters and item
        // listeners.
        nameToField.setText(initialNameTo);
        accountToField.setText(initialAccountTo);
        setupAutosuggest();
        refreshDateSummary();
        // onMessageHidden chooses between the amount field and the variable-amount notice from the
        // current minimumAmount.
        onMessageHidden();

        // After a successful scan, the soft keyboard is forced hidden when the view is built
        // again.
        if (recognitionDone) {
            setSoftInputAdjust();
        }
        updateContentDescription();
    }

    private void updateContentDescription() {
        // The date row's spoken description is built from the visible summary text, so it has to
        // be refreshed each time that text changes, as refreshDateSummary does.
        dateLayout.setContentDescription(presenter.formatIban(dateText.getText().toString()));
    }

    private void observeViewModel() {
        // The view model is scoped to the activity, so the selected-account state is shared with
        // anything else in the same activity that uses it.
        viewModel = ViewModelCompat.getViewModel(requireActivity(), SelectedAccountViewModel.class);

        viewModel.getState().observe(getViewLifecycleOwner(), this::handleAccountState);
    }

    private void handleAccountState(AccountSelectionState state) {
        if (state instanceof AccountSelectionState.AccountSelected) {
            // getContentIfNotHandled gives the contract once, so observing again on a new view
            // does not reapply a selection that was already handled.
            Contract newValue = ((AccountSelectionState.AccountSelected) state).getContract().getContentIfNotHandled();
            if (newValue != null) {
                originSelection.requestFocus();
                contract = newValue;
                bindContract();
                bindSavingsAlert();
                resetForNewContract();
            }
            // The recipient logo and icon are refreshed whenever the field has text, even when no
            // new contract came through.
            if (!TextUtils.isEmpty(accountToField.getAbsoluteText())) {
                updateAccountInfo();
            }
        }
    }

    private void addPreDrawTooltip(final View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on the first pre-draw so the tooltip is shown once,
                // after dateLayout has a size and position to anchor to.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                TooltipHelper.showTooltip(getActivity(), TooltipKeyNames.TOOLTIP_EXECUTION_DATE, dateLayout,
                        getString(R.string.tooltip_content_executionDate));
                return true;
            }
        });
    }

    private void addAcceptGiroTooltip(final View view) {
        // The scan tooltip is queued only when the contract allows acceptgiro debits, the
        // reference field is empty and the device supports the recognizer.
        if (contract.transferOptions != null && contract.transferOptions.contains(Contract.ContractTransferOption.ACCEPT_GIRO_DEBIT) && acceptGiroField.getText().length() == 0 && isScannerSupported()) {

            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    TooltipHelper.showTooltip(getActivity(), TooltipKeyNames.TOOLTIP_SCAN_ACCEPTGIRO,
                            acceptGiroIcon, getString(R.string.tooltip_content_acceptgiroScanner));
                    return true;
                }
            });
        }
    }

    /**
     * Load blocked months from a integer array containing ordinal values.
     */
    private void loadBlockedMonths(int[] months) {
        // A null array yields an empty list. Each value is used as an ordinal, so a value outside
        // the enum's range throws ArrayIndexOutOfBoundsException.
        blockedMonths = new ArrayList<>();

        if (months != null) {
            for (int month : months) {
                StandingOrderRecurrenceFrequencyMonths monthEnum = StandingOrderRecurrenceFrequencyMonths.values()[month];
                blockedMonths.add(monthEnum);
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Trigger view refresh by simulating a focus change from editText to label.
        updateInputLabel(false);
        checkAccountOnFocusLost(false);
        CharSequence acceptGiro = acceptGiroField.getText();
        // A restored reference also updates the description length limit and the action icon, as a
        // typed one would.
        if (!TextUtils.isEmpty(acceptGiro)) {
            handleAcceptGiroChange(acceptGiro.toString());
        }
        // The text listeners are registered here, after super has restored the view state and
        // after the explicit refresh above.
        accountToField.setTextChangedListener(this);
        acceptGiroField.setTextChangedListener(this);

        // restart account holder validation, if needed
        if (validationResult != null && !validationResult.name.isEmpty() && !validationResult.iban.isEmpty()) {
            String name = validationResult.name;
            String iban = validationResult.iban;
            validationResult.name = "";
            validationResult.iban = "";
            validateAccount(name, iban);
        }
    }

    /**
     * Updates the date text by formatting contextual data.
     */
    private void refreshDateSummary() {
        // The summary combines the formatted start date with the frequency text, for example
        // "<start date> - <frequency summary>".
        String summary = StandingOrderFormatter.formatFrequency(getResources(), frequency, frequencyMultiplier, endOfMonth);
        dateText.setText(DateUtils2.formatDate(getResources(), date) + " - " + summary);
        updateContentDescription();
    }

    private void setupAutosuggest() {
        if (addressBookAdapter == null) {
            addressBookAdapter = new AddressBookAutosuggestListAdapter(new AddressBookSearchAdapter());
        }
        nameToField.setAdapter(addressBookAdapter);
        nameToField.setOnItemClickListener((parent, view, position, id) ->
                onNameSuggestionClick(parent, view, position, id));

        if (accountAdapter == null) {
            accountAdapter = new AddressBookAutosuggestListAdapter(new AddressBookIbanAdapter());
        }
        accountToField.setBanksAvailableListener(this::updateAccountSuggestions);
        accountToField.setAdapter(accountAdapter);
        accountToField.setOnItemClickListener((parent, view, position, id) -> onAccountSuggestionClick(parent, view, position, id));
        accountAdapter.setBankSelectedListener(bankPrefix -> applyAccountPrefix(bankPrefix));

        // The address book is fetched only while either adapter has no items; errors are ignored,
        // so the suggestions then stay empty.
        if (addressBookAdapter.getItems() == null || accountAdapter.getItems() == null) {
            presenter.loadAddressBook(new FragmentTaskHandler<>(this, new TaskCallback<List<AddressBookContact>>() {
                @Override
                public void onResult(List<AddressBookContact> value) {
                    // The user's own contracts are appended to the address-book contacts with
                    // ownAccount set, so both fields also suggest transfers between own accounts.
                    addressBookContacts = new ArrayList<>(value);

                    List<Contract> ownContracts = presenter.getContracts();
                    for (int i = 0; i < ownContracts.size(); i++) {
                        Contract contract = ownContracts.get(i);
                        AddressBookContact contact = new AddressBookContact();
                        contact.name = ContractMasking.getDisplayName(contract);
                        contact.iban = contract.contractIban;
                        contact.accountNumber = contract.productNumber;
                        contact.ownAccount = true;
                        addressBookContacts.add(contact);
                    }

                    addressBookAdapter.setItems2(addressBookContacts);
                    accountAdapter.setItems2(addressBookContacts);
                }

                @Override
                public void onError(ServerDataException exception) {
                }
            }));
        }
    }

    private void onNameSuggestionClick(AdapterView parent, View view, int position, long id) {
        // The picked contact's IBAN is written to the IBAN field and recorded as selectedIban;
        // clearing focus then runs the name field's focus-loss handling.
        selectedIban = addressBookAdapter.getContactAt(position).iban;
        accountToField.setText(addressBookAdapter.getContactAt(position).iban);
        presenter.setProgressVisible(addressBookAdapter.getContactAt(position).ownAccount);
        suggestionSelected = true;
        nameToField.clearFocus();
    }

    private void updateAccountSuggestions(List bankSuggestions) {
        accountAdapter.setBankSuggestions(bankSuggestions);
        accountAdapter.notifyDataSetChanged();
    }

    private void onAccountSuggestionClick(AdapterView parent, View view, int position, long id) {
        // The contact is looked up by the row id cast to int rather than by position.
        selectedIban = accountAdapter.getContactAt((int) id).iban;
        nameToField.setText(accountAdapter.getContactAt((int) id).name);
        presenter.setProgressVisible(accountAdapter.getContactAt((int) id).ownAccount);
        suggestionSelected = true;
        accountToField.clearFocus();
    }

    private void applyAccountPrefix(String bankPrefix) {
        // Keeps the first four characters of the current IBAN text and appends a space and the
        // chosen bank prefix. For example, "NL91 12" with prefix "XXXX" becomes "NL91 XXXX" with
        // the cursor at the end. The field must already hold at least four characters, or
        // subSequence throws.
        StringBuilder iban = new StringBuilder(accountToField.getText().subSequence(0, 4));
        iban.append(' ').append(bankPrefix);
        accountToField.getText().clear();
        accountToField.append(iban.toString());
        accountToField.setSelection(iban.length());
    }

    private boolean isAmountFixed() {
        // A non-null, non-zero minimumAmount means the amount is set by the schedule options
        // rather than typed in.
        return minimumAmount != null && !minimumAmount.isZero();
    }

    protected void onMessageHidden() {
        if (isAmountFixed()) {
            // With a fixed amount, any typed amount is cleared and the input is replaced by the
            // variable-amount notice.
            amountField.setAmount(null);
            amountWrapper.setVisibility(View.GONE);
            variableAmountView.setVisibility(View.VISIBLE);
        } else {
            amountWrapper.setVisibility(View.VISIBLE);
            variableAmountView.setVisibility(View.GONE);
        }
    }

    private void bindContract() {
        Resources resources = getResources();

        // The logo is loaded using a placeholder chosen for the contract and a product logo key.
        Drawable placeholder = resources.getDrawable(ContractViewBinder.placeholderIconRes(contract));
        LogoKey logoKey = ContractMasking.toProductKey(contract);
        accountLogo.loadLogoPlaceholder(placeholder, logoKey);

        accountName.setText(ContractMasking.getDisplayName(contract));
        accountType.setText(contract.productName);

        String maskedAccount = ContractMasking.getMaskedNumber(contract);
        accountNumber.setText(maskedAccount);
        accountBalance.setCurrentText(AmountSpanFormatter.boldAmountWithSymbol(contract.balanceAmount));

        // Acceptgiro input is allowed only when the contract lists ACCEPT_GIRO_DEBIT among its
        // transfer options; a null option list counts as not allowed.
        boolean acceptGiro = contract.transferOptions != null && contract.transferOptions.contains(Contract.ContractTransferOption.ACCEPT_GIRO_DEBIT);
        setAcceptGiroEnabled(acceptGiro);

        // The origin row's spoken description repeats the name, product, balance and masked number
        // shown on screen.
        originSelectionView.setContentDescription(new AccountDescriptionFormatter().formatAccountDescription(
                    resources,
                    ContractMasking.getDisplayName(contract),
                    contract.productName,
                    AmountSpanFormatter.boldAmountWithSymbol(contract.balanceAmount).toString(),
                    ContractMasking.getMaskedNumber(contract)));
    }

    private void bindSavingsAlert() {
        // The alert text and the enable flag are keyed by product code. For productCode "P1", the
        // keys are "SAVINGS_ENABLE_MESSAGE_P1" and "SAVINGS_ALERT_P1".
        String uniqueSavingsIdentification = "SAVINGS_ENABLE_MESSAGE_" + contract.productCode;
        boolean enable = presenter.matchesIban(uniqueSavingsIdentification, false);
        // The container is made visible first so it gets a laid-out height. If the alert is
        // disabled, it is hidden again below.
        withdrawContainer.setVisibility(View.VISIBLE);

        if (enable) {
            presenter.selectContract(contract);
            String savingsAlertMessage = "SAVINGS_ALERT_" + contract.productCode;
            String alertMessage = presenter.formatAccountNumber(savingsAlertMessage);
            withdrawText.setText(alertMessage);

            //The animation is delayed until the layout is set,
            //so that the target height can be set
            withdrawContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    withdrawContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The animator runs from 0 to the laid-out height, and the container is then
                    // collapsed to 0 at once so it grows into view after a 500 ms delay over 300
                    // ms.
                    ValueAnimator animator = ValueAnimator.ofInt(0, withdrawContainer.getHeight());

                    ViewGroup.LayoutParams params = withdrawContainer.getLayoutParams();
                    params.height = 0;
                    withdrawContainer.setLayoutParams(params);

                    animator.addUpdateListener(animation -> applyAnimatedHeight(animation));
                    animator.setStartDelay(500);
                    animator.setDuration(300);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.start();
                    return true;
                }

                private void applyAnimatedHeight(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    ViewGroup.LayoutParams params = withdrawContainer.getLayoutParams();
                    params.height = value;
                    withdrawContainer.setLayoutParams(params);
                }
            });
            // The alert is only clickable when it is shown, and a click opens the detail text.
            com.appdynamics.eumagent.runtime.c_2.a(withdrawContainer, (View.OnClickListener) this);
        } else {
            withdrawContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Enable/disable the functionality of accept giro scanning.
     *
     * @param enabled true to enable, false to disable.
     */
    protected void setAcceptGiroEnabled(boolean enabled) {
        if (enabled) {
            // Enabled: normal typeface and reference hint. The action shows the scan icon when the
            // field is empty, or the pronounce icon when it has text.
            acceptGiroField.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            acceptGiroField.setHint(R.string.payment_hint_paymentReference);
            acceptGiroField.setEnabled(true);
            acceptGiroIcon.setEnabled(true);

            acceptGiroActionView.setVisibility(View.VISIBLE);
            if (acceptGiroField.getText().length() == 0) {
                if (isScannerSupported()) {
                    acceptGiroIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_scanacceptgiro);
                } else {
                    // Only text input is available.
                    acceptGiroActionView.setVisibility(View.GONE);
                }
            } else {
                // If the field is not empty show the pronounce icon, not the scan icon.
                acceptGiroIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_pronounce);
            }

            // The scan tooltip is only queued on a first creation and once a view exists.
            if (!isRecreated() && getView() != null) {
                addAcceptGiroTooltip(getView());
            }
        } else {
            // Disabled: italic "not supported" hint, any reference cleared, and the field, icon
            // and action all turned off.
            acceptGiroField.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
            acceptGiroField.setHint(R.string.payment_hint_giroNotSupported);
            if (acceptGiroField.getText().length() != 0) {
                acceptGiroField.setText("");
            }
            acceptGiroField.setEnabled(false);
            acceptGiroIcon.setEnabled(false);
            acceptGiroIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_ibaninvalid);

            acceptGiroActionView.setVisibility(View.GONE);
        }
    }

    private void handleContractResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The selected contract is read from the result Intent. A new contract rebinds the
            // header and the savings alert and resets the schedule if the contract is a savings
            // account.
            Contract newValue = SelectOriginAccountFragment.getSelectedContract(data);
            if (newValue != null) {
                contract = newValue;
                bindContract();
                bindSavingsAlert();
                resetForNewContract();
            }
            if (!TextUtils.isEmpty(accountToField.getAbsoluteText())) {
                updateAccountInfo();
            }
        }
    }

    private void handleAddressBookResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The result holds either one of the user's own contracts under
            // "new_selected_contract" or an address-book contact under "selected_address_book". A
            // contact also fills in its remittance info as the description.
            Contract newValue = data.getParcelableExtra("new_selected_contract");
            if (newValue != null) {
                selectedIban = newValue.contractIban;
                nameToField.setText(ContractMasking.getDisplayName(newValue));
                nameToLogo.setVisibility(View.GONE);
                accountToField.setText(newValue.contractIban);
            } else {
                AddressBookContact selectedContact = data.getParcelableExtra("selected_address_book");
                nameToField.setText(selectedContact.name);
                nameToLogo.setVisibility(View.GONE);
                accountToField.setText(selectedContact.iban);
                descriptionField.setText(selectedContact.remittanceInfo);

                selectedIban = selectedContact.iban;
                if (accountToField.hasFullLength()) {
                    presenter.onResume();
                }
            }

            // After either kind of pick, the account holder is checked using the texts now in the
            // fields, and the dropdowns and focus are cleared so no suggestion list stays open.
            validateAccount(nameToField.getText().toString(), accountToField.getAbsoluteText());
            nameToField.dismissDropDown();
            accountToField.dismissDropDown();
            nameToField.clearFocus();
            accountToField.clearFocus();
        }
    }

    private void handleScheduleResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            StandingOrderData standingOrderData = PaymentSelectScheduledOptionsFragment.getStandingOrderResult(data);
            date = standingOrderData.startTime;
            endDate = standingOrderData.endTime;
            frequency = standingOrderData.frequency;
            frequencyMultiplier = standingOrderData.frequencyMultiplier;
            endOfMonth = standingOrderData.repeating;
            blockedMonths = standingOrderData.selectedMonths;
            exemptedMonth = standingOrderData.frequencyMonths;
            minimumAmount = standingOrderData.amount;
            maximumAmount = standingOrderData.reserveAmount;
            remainingBalance = standingOrderData.totalAmount;


            // Acceptgiro stays enabled only for a one-off payment with multiplier ONE; any
            // recurring schedule disables and clears the reference.
            setAcceptGiroEnabled(frequency == StandingOrderRecurrenceFrequency.ONCE && frequencyMultiplier == StandingOrderRecurrenceFrequencyMultiplier.ONE);
            refreshDateSummary();
            onMessageHidden();
        }
    }

    private void handleScanResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The recognition result is read from the "EXTRAS_RECOGNITION_RESULTS" extra.
            // recognitionDone is set so that a rebuilt view keeps the keyboard hidden.
            DutchSlipRecognitionResult result = data.getParcelableExtra("EXTRAS_RECOGNITION_RESULTS");
            applyScanResult(result);
            recognitionDone = true;
            presenter.onSaveClicked();
        } else {
            presenter.onBackClicked();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes not listed here fall through and are ignored.
        switch (requestCode) {
            case REQUEST_SELECT_ACCOUNT:
                handleContractResult(resultCode, data);
                break;

            case REQUEST_SELECT_ADDRESS_BOOK:
                handleAddressBookResult(resultCode, data);
                break;

            case REQUEST_SCHEDULE_OPTIONS:
                handleScheduleResult(resultCode, data);
                break;

            case REQUEST_SCAN_ACCEPT_GIRO:
                handleScanResult(resultCode, data);
                break;

            default:
                break;
        }
    }

    private void applyScanResult(DutchSlipRecognitionResult result) {
        // Only a valid scan fills the form: amount with its currency, reference and IBAN.
        if (result.isValid()) {
            amountField.setAmount(new Amount(result.getAmount(), result.getCurrency()));
            acceptGiroField.setText(result.getReferenceNumber());
            String ibanValue = result.getIBAN();
            accountToField.setText(ibanValue);

            // Fill in the name of a known contact with the scanned IBAN.
            boolean bankFound = false;

            // If the name field is empty, the scanned IBAN is matched against the loaded contacts
            // to fill the name. When no match is found, or the name was already filled, focus
            // moves to the name field.
            if (addressBookAdapter.getItems() != null && TextUtils.isEmpty(nameToField.getText().toString())) {
                for (AddressBookContact contact : (List<AddressBookContact>) addressBookAdapter.getItems()) {
                    if (CollectionUtils.areEqual(ibanValue, contact.iban)) {
                        nameToField.setText(contact.name);
                        bankFound = true;
                        break;
                    }
                }
            }
            if (!bankFound) {
                nameToField.requestFocus();
            }
        }
    }

    private void resetForNewContract() {
        // Only savings contracts reset the schedule: a one-off payment with no end date, no month
        // rules and no amount limits. The date itself is kept. Other contracts keep the current
        // schedule.
        if (contract.isSavings()) {
            endDate = 0L;
            frequency = StandingOrderRecurrenceFrequency.ONCE;
            frequencyMultiplier = StandingOrderRecurrenceFrequencyMultiplier.ONE;
            exemptedMonth = null;
            blockedMonths = new ArrayList<>();
            minimumAmount = null;
            maximumAmount = null;
            remainingBalance = null;

            boolean acceptGiro = contract.transferOptions != null && contract.transferOptions.contains(Contract.ContractTransferOption.ACCEPT_GIRO_DEBIT);
            setAcceptGiroEnabled(acceptGiro);
            refreshDateSummary();
            onMessageHidden();
        }
    }

    protected abstract PaymentInputAction getInputAction();

    @Override
    public boolean isActive() {
        // Always runs the back handling and returns true.
        handleBack();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The header button asks for confirmation through onCancelClicked rather than leaving
            // at once.
            case R.id.header_bar_detailed_primary_button:
                onCancelClicked();
                break;

            case R.id.payment_origin_selection:
                selectOriginAccount();
                break;

            case R.id.payment_account_to_action:
                startActivityForResult(
                        PaymentSelectDestinationActivity.getStartIntent(getActivity(), contract), REQUEST_SELECT_ADDRESS_BOOK);
                break;

            case R.id.payment_input_name_to_suggestion:
                applyNameSuggestion();
                break;

            case R.id.payment_account_to_icon:
                // When a warning is pending, the account icon shows it in a dialog; otherwise it
                // opens the IBAN explanation.
                if (!TextUtils.isEmpty(warningMessage)) {
                    presenter.setAmount(analyticsContext);
                    showWarningDialog(DIALOG_WARNING, warningMessage);
                } else {
                    openIbanExplanation();
                }
                break;

            case R.id.payment_accept_giro_action_view:
                onAcceptGiroClicked();
                break;

            case R.id.payment_input_date_layout:
                openScheduleOptions();
                break;

            case R.id.payment_add_address_book_container:
                addressBookCheckBox.toggle();
                break;

            case R.id.payment_button_next:
                // The current sign items go to the presenter and the next screen is set before
                // validation, because a successful submit continues through loadContent.
                presenter.setContracts(signItemIds);
                nextScreen = NextScreen.PAYMENT_SUMMARY;
                validateAndSubmit();
                break;

            case R.id.payment_variable_amount:
                showVariableAmountInfo();
                break;

            case R.id.payment_alert_withdraw_container:
                presenter.setSelectedContract(contract);
                openSavingsAlertDetails();
                break;

            case R.id.payment_input_account_validation_container:
                presenter.showErrorDialog();
                break;

            default:
                break;
        }
    }

    private void selectOriginAccount() {
        // When presenter.isEditable() is false, an origin-account activity opens, filtered by
        // schedule type when the payment recurs. Otherwise a picker sheet opens, without a request
        // code.
        if (!presenter.isEditable()) {
            presenter.onPause();
            boolean filterOnScheduleType = frequency != StandingOrderRecurrenceFrequency.ONCE;
            startActivityForResult(PaymentSelectOriginAccountActivity.getStartIntent(getActivity(), null, contract, filterOnScheduleType),
                REQUEST_SELECT_ACCOUNT);
        } else {
            presenter.onDestroy();
            AccountPickerSheet.Companion.newInstance(contract).showSheet(requireActivity().getSupportFragmentManager(), "");
        }
    }

    private void openSavingsAlertDetails() {
        String savingsAlertDetails = "SAVINGS_MESSAGE_" + contract.productCode;
        String alertDetails = presenter.formatAccountNumber(savingsAlertDetails);
        // The explanation screen is anchored at the horizontal centre and top edge of the alert on
        // screen.
        View errorView = withdrawContainer.findViewById(R.id.payment_alert_withdraw_container);
        int[] location = new int[2];
        errorView.getLocationOnScreen(location);
        startActivity(FullScreenDimmedExplanationActivity.getStartIntent(getActivity(),
                null, alertDetails, location[0] + errorView.getWidth() / 2, location[1]));
    }

    private void showWarningDialog(int requestCode, String message) {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(message)
                .setTitle(R.string.core_dialog_titleWarning)
                .setCancelable(true)
                .show(this, requestCode, this);
    }

    private void openIbanExplanation() {
        startActivity(IbanExplanationActivity.getStartIntent(getActivity()));
    }

    private void openScheduleOptions() {
        presenter.showTooltip(TooltipKeyNames.TOOLTIP_EXECUTION_DATE);
        // The current schedule and amount limits are packed into one StandingOrderData;
        // handleScheduleResult reads the same fields back from the result.
        StandingOrderData standingOrderData = new StandingOrderData();
        standingOrderData.startTime = date;
        standingOrderData.endTime = endDate;
        standingOrderData.frequency = frequency;
        standingOrderData.frequencyMultiplier = frequencyMultiplier;
        standingOrderData.repeating = endOfMonth;
        standingOrderData.frequencyMonths = exemptedMonth;
        standingOrderData.selectedMonths = blockedMonths;
        standingOrderData.amount = minimumAmount;
        standingOrderData.reserveAmount = maximumAmount;
        standingOrderData.totalAmount = remainingBalance;
        // The options screen also gets the input action, whether the contract is a savings account
        // and whether a reference is entered.
        startActivityForResult(PaymentSelectScheduledOptionsActivity.getStartIntent(
                getActivity(), null, standingOrderData, getInputAction(), contract.isSavings(), acceptGiroField.length() != 0), REQUEST_SCHEDULE_OPTIONS);
    }

    protected void validateAndSubmit() {
        // Checks run in order and the first failure shows a dialog and stops: amount, name, IBAN
        // country code, IBAN format, same account, then the reference.
        Amount maybeAmount = amountField.getInputAmount();
        // A typed amount is required unless the amount is fixed. A recurring payment needs at
        // least 250 cents: 2.49 (249 cents) is rejected and 2.50 passes.
        if (!isAmountFixed() && (maybeAmount == null || maybeAmount.isZero())) {
            showErrorDialog(DIALOG_INVALID_AMOUNT, R.string.payment_dialog_textErrorTooSmallAmount);
            return;
        } else if (frequency != StandingOrderRecurrenceFrequency.ONCE && !(maybeAmount == null || maybeAmount.isZero()) && maybeAmount.getCents() < 250) {
            showErrorDialog(DIALOG_INVALID_INSTANT_AMOUNT, R.string.payment_dialog_textErrorTooSmallAmountSO);
            return;
        }
        if (!new ValidateName().validate(nameToField.getText()).isValid()) {
            showErrorDialog(DIALOG_INVALID_NAME, R.string.payment_dialog_textErrorInvalidName);
            return;
        }

        final String iban = accountToField.getAbsoluteText();
        // The country check applies only once the IBAN has at least two characters; shorter input
        // falls through to the format check.
        if (iban.length() >= 2 && !IbanValidator.hasCountryCodeIn(iban, bankCountryCodes)) {
            showErrorDialog(DIALOG_INVALID_IBAN, R.string.payment_dialog_textInvalidCountryCode);
            return;
        }

        if (!IbanValidator.isValid(iban)) {
            showErrorDialog(DIALOG_INVALID_IBAN, R.string.payment_dialog_textInvalidAccountNumber);
            return;
        }

        // Paying to the source contract's own IBAN is refused.
        if (Contract.matchesIdentifier(contract, iban, -1)) {
            showErrorDialog(DIALOG_INVALID_IBAN, R.string.payment_dialog_textSameAccount);
            return;
        }

        final String acceptGiro = acceptGiroField.getAbsoluteText();
        // An invalid reference only warns. Choosing YES in that dialog calls saveAndContinue
        // directly from onButtonClicked.
        if (!AcceptgiroValidator.isValid(acceptGiro)) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.YES_NO)
                    .setMessage(R.string.payment_dialog_textInvalidGiro)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, DIALOG_INVALID_GIRO, this);
            return;
        }
        saveAndContinue();
    }

    /**
     * Saves the payment and continues the flow.
     */
    private void saveAndContinue() {
        buildPaymentEntry();
        // loadContent runs the base class handling and then the subclass's continueToNextScreen.
        loadContent();
    }

    private void buildPaymentEntry() {
        long today;

        final String iban = accountToField.getAbsoluteText();
        final String name = nameToField.getText().toString();
        final Amount maybeAmount = amountField.getInputAmount();
        final String remittance = descriptionField.getText().toString();
        final String acceptGiro = acceptGiroField.getAbsoluteText();
        // A reference that the field recognizes as RF gets the ISO RF type; any other reference
        // gets the acceptgiro type.
        final SepaTxType txType = acceptGiroField.isRfReference() ? SepaTxType.SEPA_ISO_RF : SepaTxType.CURRENCE_ACCEPTGIRO;
        final boolean saveToAddressBook = addressBookCheckBox.isChecked();

        // The draft is flagged as same-day only for a one-off payment whose date falls on the
        // server's current day.
        today = DateUtils2.getServerDayStartMillis();
        final boolean isOneTimeSameDay = frequency == StandingOrderRecurrenceFrequency.ONCE && DateUtils2.compareDays(date, today) == 0;

        // A zero amount is stored as null in the draft. maybeAmount must be non-null at this
        // point.
        final Amount amount = maybeAmount.isZero() ? null : maybeAmount;

        final PaymentDraft draft;
        ArrayList<PaymentDraft> extraPaymentData;
        // The pending list restarts from the arguments on each build, so repeated submits from
        // this instance replace the earlier draft rather than adding another one.
        extraPaymentData = getArguments().getParcelableArrayList(EXTRA_PARAM_PAYMENT_DATA_ARRAY_LIST);
        if (extraPaymentData == null) {
            pendingPayments = new ArrayList<>();
        } else {
            // clone() to make an instance specific copy
            pendingPayments = (ArrayList<PaymentDraft>) extraPaymentData.clone();
        }
        draft = new PaymentDraft(contract, iban, name, amount, remittance, acceptGiro, txType, saveToAddressBook, date,
                endDate, frequency, frequencyMultiplier, exemptedMonth, blockedMonths, endOfMonth, minimumAmount, maximumAmount, remainingBalance,
                isOneTimeSameDay, accountHolderState);
        // When an account-holder result exists, its server messages and the formatted status text
        // are attached to the draft.
        if (validationResult != null) {
            draft.setServerMessages(validationResult.messages);
            draft.setStatusText(Html.toHtml(presenter.formatValidationMessage(validationResult, this.validationStatus)));
        }
        // The presenter's onAmountChanged is called whenever a validation status exists and is not
        // VALID.
        if (validationStatus != null && validationStatus != BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.VALID) {
            presenter.onAmountChanged();
        }
        pendingPayments.add(draft);
    }

    protected void showErrorDialog(int code, int messageResource) {
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.OK)
                .setMessage(messageResource)
                .setTitle(R.string.core_dialog_titleWarning)
                .setCancelable(true)
                .show(this, code, this);
    }

    private void showVariableAmountInfo() {
        // The explanation screen is anchored at the horizontal centre and top edge of the
        // variable-amount view.
        int[] location = new int[2];
        variableAmountView.getLocationOnScreen(location);
        startActivity(VariableAmountExplanationActivity.getStartIntent(getActivity(),
                null, location[0] + variableAmountView.getWidth() / 2, location[1]));
    }

    @Override
    protected void loadContent() {
        super.loadContent();
        continueToNextScreen();
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle data) {
        switch (requestCode) {
            case DIALOG_QUIT_FLOW:
                if (DialogButton.YES.equals(button)) {
                    finishFlow();
                }
                break;

            // After an IBAN or name error, focus and the keyboard return to the field that failed.
            case DIALOG_INVALID_IBAN:
                accountToField.requestFocus();
                ContextUtils.showKeyboard(accountToField);
                break;

            case DIALOG_INVALID_NAME:
                nameToField.requestFocus();
                ContextUtils.showKeyboard(nameToField);
                break;

            case DIALOG_INVALID_GIRO:
                if (DialogButton.YES.equals(button)) {
                    saveAndContinue();
                }
                break;

            case DIALOG_QUIT_FORM:
                if (DialogButton.YES.equals(button)) {
                    // quitConfirmed is set before cancelling so that the focus changes caused by
                    // leaving are ignored.
                    quitConfirmed = true;
                    onPaymentCancelled();
                }
                break;

            // Both amount errors reopen the amount keyboard.
            case DIALOG_INVALID_AMOUNT:
            case DIALOG_INVALID_INSTANT_AMOUNT:
                amountField.showKeyboard();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // nothing to do
    }

    private void handleBack() {
        // if page contains unsaved changes, confirm by popup
        if (hasUnsavedChanges() && (signItemIds == null || signItemIds.size() == 0)) {
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.YES_NO)
                    .setMessage(R.string.payment_dialog_textQuitWarning)
                    .setTitle(R.string.payment_dialog_titleQuitWarning)
                    .setCancelable(true)
                    .show(this, DIALOG_QUIT_FLOW, this);
            return;
        }
        finishFlow();
    }

    private void finishFlow() {
        // In case there are signing items: notify asynchronously
        if (signItemIds != null && signItemIds.size() >= 1) {
            notifyCancelPayments();
        }
        getActivity().finish();
    }

    private void notifyCancelPayments() {
        SigningKeyValue pendingItem = signItemIds.get(signItemIds.size() - 1);
        if (pendingItem != null) {
            FragmentTaskHandler<Void> callback = new FragmentTaskHandler<>(BasePaymentInputFragment.this, new TaskCallback<Void>() {
                @Override
                public void onError(ServerDataException exception) {

                }

                @Override
                public void onResult(Void value) {

                }
            });
            presenter.performAction(pendingItem, callback);
        }
    }

    protected abstract void onPaymentCancelled();

    /**
     * Show dialog to confirm the user cancels the form.
     */
    private void onCancelClicked() {
        // There are four outcomes. Unsaved changes with pending drafts, unsaved changes alone, and
        // pending drafts alone each ask for confirmation with their own message. With neither, the
        // form is cancelled at once.
        MessageBoxBuilder dialog = new MessageBoxBuilder()
                .setButtons(DialogButtonType.YES_NO)
                .setTitle(R.string.payment_dialog_titleQuitWarning)
                .setCancelable(true);
        if (hasUnsavedChanges() && pendingPayments != null && pendingPayments.size() >= 1) {
            dialog.setMessage(R.string.payment_dialog_multipleCancel);
            dialog.show(this, DIALOG_QUIT_FORM, this);
            presenter.onTooltipClicked();
        } else {
            if (hasUnsavedChanges()) {
                dialog.setMessage(R.string.payment_dialog_textQuitWarning);
                dialog.show(this, DIALOG_QUIT_FORM, this);
            } else if (pendingPayments != null && pendingPayments.size() >= 1) {
                dialog.setMessage(R.string.payment_dialog_multipleOnTaskList);
                dialog.show(this, DIALOG_QUIT_FORM, this);
                presenter.trackScreen();
            } else {
                onPaymentCancelled();
            }
        }
    }

    /**
     * Check to see if any values differ from the ones the form was started with.
     */
    protected boolean hasUnsavedChanges() {
        Bundle extras = getArguments();

        // A positive typed amount that differs from the initial one counts as a change, and so
        // does clearing an amount that was given at start. A typed zero counts as no change.
        final Amount initialAmount = extras.getParcelable("extra_param_amount");
        Amount inputAmount = amountField.getInputAmount();

        if (inputAmount != null && amountField.getInputAmount().getCents() > 0
                && !amountField.getInputAmount().equals(initialAmount)) {
            return true;
        } else if (amountField.getInputAmount() == null && initialAmount != null) {
            return true;
        }

        // Text fields are compared case-insensitively against the argument values, with a missing
        // argument treated as an empty string.
        if (!acceptGiroField.getAbsoluteText().equalsIgnoreCase(extras.getString("extra_param_end_to_end_reference", ""))) {
            return true;
        }

        if (!descriptionField.getText().toString().equalsIgnoreCase(extras.getString("extra_param_remittance_info", ""))) {
            return true;
        }

        // The amount limits count as changed when they differ from the arguments, including when
        // one side is null and the other is not.
        if (minimumAmount != null && !minimumAmount.equals(getArguments().getParcelable(EXTRA_PARAM_MINIMUM_AMOUNT))) {
            return true;
        } else if (minimumAmount == null && getArguments().getParcelable(EXTRA_PARAM_MINIMUM_AMOUNT) != null) {
            return true;
        }

        if (maximumAmount != null && !maximumAmount.equals(getArguments().getParcelable(EXTRA_PARAM_MAXIMUM_AMOUNT))) {
            return true;
        } else if (maximumAmount == null && getArguments().getParcelable(EXTRA_PARAM_MAXIMUM_AMOUNT) != null) {
            return true;
        }

        if (remainingBalance != null && !remainingBalance.equals(getArguments().getParcelable(EXTRA_PARAM_REMAINING_BALANCE))) {
            return true;
        } else if (remainingBalance == null && getArguments().getParcelable(EXTRA_PARAM_REMAINING_BALANCE) != null) {
            return true;
        }

        if (!accountToField.getAbsoluteText().equalsIgnoreCase(extras.getString(EXTRA_PARAM_ACCOUNT_TO, ""))) {
            return true;
        }

        if (!nameToField.getText().toString().equalsIgnoreCase(extras.getString(EXTRA_PARAM_NAME_TO, ""))) {
            return true;
        }

        // Same contract used
        if (!Contract.isSameContract(contract, (Contract) getArguments().getParcelable(EXTRA_PARAM_CONTRACT))) {
            return true;
        }

        // Check if the user started with the default date and changed the date later on
        long initialDate = getArguments().getLong(EXTRA_PARAM_DATE, -1);
        // An initial date that is unset, or that comes earlier than the current date, is replaced
        // by the server's current day. For example, start yesterday with date clamped to today:
        // both become today, so there is no change. A date the user moved to tomorrow differs from
        // today, so it is a change.
        if (initialDate <= 0 || DateUtils2.compareDays(initialDate, date) < 0) {
            initialDate = DateUtils2.getServerDayStartMillis();
        }
        if (DateUtils2.compareDays(date, initialDate) != 0) {
            return true;
        }

        // A missing end date argument is treated as 0 for the comparison.
        long initialEndDate = getArguments().getLong(EXTRA_PARAM_END_DATE, 0);
        if (DateUtils2.compareDays(endDate, initialEndDate) != 0) {
            return true;
        }

        if (frequency.compareTo(StandingOrderRecurrenceFrequency.values()[getArguments().getInt(EXTRA_PARAM_FREQUENCY, 0)]) != 0) {
            return true;
        }

        if (frequencyMultiplier.compareTo(StandingOrderRecurrenceFrequencyMultiplier.fromValue(getArguments()
                .getInt(EXTRA_PARAM_FREQUENCY_MULTIPLIER, 1))) != 0) {
            return true;
        }

        if (endOfMonth != getArguments().getBoolean(EXTRA_PARAM_IS_END_OF_MONTH)) {
            return true;
        }
        // For blocked months, only the count is compared with the argument array; with no
        // argument, any blocked month counts as a change.
        if (getArguments().containsKey(EXTRA_PARAM_BLOCKED_MONTHS)) {
            int[] initialBlockedMonths = getArguments().getIntArray(EXTRA_PARAM_BLOCKED_MONTHS);
            if (blockedMonths.size() != initialBlockedMonths.length) {
                return true;
            }
        } else {
            if (blockedMonths.size() > 0) {
                return true;
            }
        }
        // With an exempted month argument, a missing or different current month is a change.
        // Without one, any exempted month is a change.
        if (getArguments().containsKey(EXTRA_PARAM_EXEMPTED_MONTH)) {
            return exemptedMonth == null || exemptedMonth.compareTo(StandingOrderRecurrenceFrequencyMonths.values()[getArguments()
                    .getInt(EXTRA_PARAM_EXEMPTED_MONTH)]) != 0;
        } else {
            return exemptedMonth != null;
        }
    }

    @Override
    public void onValueChanged(int id, String value) {
        // Ids that are not listed are ignored.
        switch (id) {
            case R.id.payment_input_account_to:
                handleAccountToChange(value);
                break;

            case R.id.payment_input_accept_giro:
                handleAcceptGiroChange(value);
                break;

            default:
                // Unhandled change.
                break;
        }
    }

    private void handleAccountToChange(String value) {
        // Any non-empty value that reaches the field's full length refreshes the recipient
        // info. Shorter or empty input resets it.
        if (!TextUtils.isEmpty(value) && accountToField.hasFullLength()) {
            updateAccountInfo();
        } else {
            resetRecipient();
        }
    }

    private void handleAcceptGiroChange(String value) {
        // Any change to the reference stops playback first.
        stopPronouncing();
        if (TextUtils.isEmpty(value)) {
            // With no reference, the description gets the long limit, and the action offers
            // scanning when the device supports it. With a reference, the limit is short, and the
            // action offers playback unless the reference is RF, in which case it is hidden.
            descriptionField.useLongLimit();
            if (isScannerSupported()) {
                acceptGiroIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_scanacceptgiro);
                acceptGiroActionView.setVisibility(View.VISIBLE);
            } else {
                acceptGiroActionView.setVisibility(View.GONE);
            }
        } else {
            descriptionField.useShortLimit();
            if (acceptGiroField.isRfReference()) {
                acceptGiroActionView.setVisibility(View.GONE);
            } else {
                acceptGiroActionView.setVisibility(View.VISIBLE);
                acceptGiroIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_pronounce);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_input_fragment_base;
    }

    protected abstract void continueToNextScreen();

    @Override
    protected void onResumed() {
        presenter.onResume();
    }

    protected void onScreenHidden() {
        presenter.onPause();
    }

    @Override
    public void onPause() {
        stopPronouncing();
        super.onPause();
    }

    private void setSoftInputAdjust() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        // Checked first, so no validation or keyboard handling runs while the form is being left.
        if (quitConfirmed) {
            // The form is being left, so focus changes are ignored.
            return;
        }
        if (view == amountField) {
            updateInputLabel(focused);
        } else if (view == accountToField) {
            checkAccountOnFocusLost(focused);
        } else if (view == nameToField) {
            checkNameOnFocusLost(focused);
        }
        // On focus loss after a suggestion pick, the keyboard is hidden and the flag is cleared.
        if (!focused) {
            if (suggestionSelected) {
                suggestionSelected = false;
                InputMethodManager imm = (InputMethodManager) getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void updateInputLabel(boolean focused) {
        // The label shows only while the amount field is unfocused and empty, and stays INVISIBLE
        // rather than GONE so the layout does not shift.
        int visibility = (!focused && amountField.isAmountEmpty()) ? View.VISIBLE : View.INVISIBLE;
        inputLabel.setVisibility(visibility);
    }

    private void checkNameOnFocusLost(boolean focused) {
        // The holder check runs on name focus loss only when the name has more than three
        // characters and the IBAN is complete.
        if (!focused && nameToField.getText().length() >3 && accountToField.hasFullLength()) {
            validateAccount(nameToField.getText().toString(), accountToField.getAbsoluteText());
        }
    }

    private void checkAccountOnFocusLost(boolean focused) {
        if (!focused) {
            // On IBAN focus loss, an empty field resets the recipient. Otherwise the info is
            // refreshed, and a complete IBAN is also checked with the current name.
            if (TextUtils.isEmpty(accountToField.getText())) {
                resetRecipient();
            } else {
                updateAccountInfo();
                if (accountToField.hasFullLength()) {
                    validateAccount(nameToField.getText().toString(), accountToField.getAbsoluteText());
                }
            }
        }
    }

    private void resetRecipient() {
        // The recipient state is reset: logo hidden, info icon restored, warning cleared,
        // address-book option unchecked and hidden, and the name and switch hints closed.
        nameToLogo.setVisibility(View.GONE);
        showInfoIcon();

        warningMessage = null;
        setSuggestionVisible(false);
        animateSuggestionLayout(true);
        setNameWarningVisible(false);
        setIbanSuggestionVisible(false);
    }

    private void showInfoIcon() {
        accountToIcon.setEnabled(true);
        // The colour filter is cleared because the warning states tint this icon.
        accountToIcon.setColorFilter(null);
        accountToIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.core_icon_infogreen);
    }

    /**
     * Updates the recipient logo and the account icon for the entered IBAN.
     */
    protected void updateAccountInfo() {
        String iban = accountToField.getAbsoluteText();
        // The logo is drawn from the IBAN and the typed name, and stays visible even when the IBAN
        // is not yet complete.
        Drawable icon = ContractViewBinder.smallLogo(getResources(), iban, nameToField.getText().toString());
        LogoKey key = AccountKeys.ofIban(iban);
        nameToLogo.loadLogoPlaceholder(icon, key);
        nameToLogo.setVisibility(View.VISIBLE);

        // A complete IBAN gets the info icon and the address-book option. If isValidIban is false,
        // an IBAN with a supported country goes to a server check, and any other gets the
        // country-code warning. Incomplete input gets the invalid icon.
        if (accountToField.hasFullLength()) {
            showInfoIcon();
            updateSuggestionVisibility();
            if (!accountToField.isValidIban()) {
                if (IbanValidator.hasCountryCodeIn(iban, CodeListUtils.splitToList(presenter.getIban()))) {
                    checkAccountSupport(iban);
                } else {
                    showWorldpayWarning();
                }
            }
        } else {
            showInvalidIban();
        }
    }

    private void checkAccountSupport(final String iban) {
        // Asks the presenter about the source and target IBANs. Success or a non-warning error
        // restores the info icon; a server error marked as a warning is turned into the icon
        // warning instead.
        presenter.saveRecipient(contract.contractIban, iban, true, new FragmentTaskHandler<Void>(this, new TaskCallback<Void>() {
            @Override
            public void onResult(Void value) {
                showInfoIcon();
            }

            @Override
            public void onError(ServerDataException exception) {
                accountToIcon.setEnabled(true);

                if (exception.serverError != null && exception.serverError.isWarning()) {
                    showServerWarning(exception);
                } else {
                    showInfoIcon();
                }
            }
        }));
    }

    private void showServerWarning(ServerDataException exception) {
        // The icon is tinted and switched to the warning image, and the server's message is kept
        // so a tap on the icon shows it.
        accountToIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_main_normal));
        accountToIcon.setImageResource(R.drawable.icon_core_warninginfo_dark_alpha);
        ErrorData error = new ErrorData(getActivity(), exception);
        warningMessage = error.message;
        analyticsContext = "nonnlsepawarning";
        presenter.setIban(analyticsContext);
    }

    private void showWorldpayWarning() {
        accountToIcon.setEnabled(true);
        accountToIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.button_main_normal));
        accountToIcon.setImageResource(R.drawable.icon_core_warninginfo_dark_alpha);
        warningMessage = getString(R.string.payment_dialog_textInvalidCountryCode);
        analyticsContext = "worldpaywarning";
        presenter.setIban(analyticsContext);
    }

    private void setSuggestionVisible(boolean visible) {
        addressBookContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding the option also unchecks it, so a hidden box can never save the recipient.
        if (!visible) {
            addressBookCheckBox.setChecked(false);
        }
    }

    private void updateSuggestionVisibility() {
        // The option shows unless the field still holds the IBAN of the contact that was picked.
        if (selectedIban != null) {
            setSuggestionVisible(!selectedIban.equals(accountToField.getAbsoluteText()));
        } else {
            setSuggestionVisible(true);
        }
    }

    private void showInvalidIban() {
        accountToIcon.setColorFilter(null);
        accountToIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_ibaninvalid);
        setSuggestionVisible(false);
    }

    private void validateAccount(String name, String iban) {
        // The cached result is reused when the trimmed name and the IBAN match it, ignoring case;
        // the usability check still runs again.
        if (validationResult != null && name.trim().equalsIgnoreCase(validationResult.name) && iban.equalsIgnoreCase(validationResult.iban)) { // only lookup changed values
            applyValidationResult(validationResult);
            checkAccountUsable(iban);
            return;
        }
        // Before a new lookup, old messages and account-switch state are cleared and the layout
        // returns to input mode, so stale hints do not remain while the lookup runs.
        if (validationResult != null) {
            validationResult.messages.clear();
        }
        if (accountHolderState != null) {
            accountHolderState.setHasBeenShown(false);
            accountHolderState.setNewIban("");
        }

        animateSuggestionLayout(true);
        setNameWarningVisible(false);
        setIbanSuggestionVisible(false);

        FragmentTaskHandler<PaymentAccountHolderValidationResult> callback = new FragmentTaskHandler<>(this, new TaskCallback<PaymentAccountHolderValidationResult>() {
            @Override
            public void onResult(PaymentAccountHolderValidationResult value) {
                // The result replaces the cache, and its status is computed and passed to the
                // presenter before it is shown.
                validationResult = value.validationResult;
                BasePaymentInputFragmentPresenter.AccountHolderValidationStatus status = presenter.validateAccountHolder(validationResult);
                presenter.setValidationStatus(status);

                applyValidationResult(validationResult);
                checkAccountUsable(iban);
            }

            @Override
            public void onError(ServerDataException exception) {
                // On a lookup error, no holder hint is shown, but the account-usability check
                // still runs.
                animateSuggestionLayout(true);
                setNameWarningVisible(false);
                checkAccountUsable(iban);
            }
        });
        presenter.validateAccount(name, iban, callback);
    }

    private void checkAccountUsable(String iban) {
        presenter.checkPayment(iban, contract.contractIban, date, new StandardResultHandler<AccountSwitchingValidationResult>() {
            @Override
            public void onResult(AccountSwitchingValidationResult value) {
                // The switch data is stored even when the fragment is no longer added; the views
                // are only touched while it is added, since the callback can arrive after
                // detachment.
                accountHolderState = new PaymentIbanSwitchingData(false, value.getNewIBAN());
                if (isAdded()) {
                    setIbanSuggestionVisible(value.isValidAccountMsg());
                    showNewIbanHint(value);
                }
            }

            @Override
            public void onError(ServerDataException exception) {
                Logger.logStackTrace(exception);
            }
        });
    }

    private void setNameWarningVisible(Boolean visible) {
        nameToSuggestion.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The slide animation runs on every call, whether the hint is being shown or hidden.
        ViewAnimationsKt.slideInFromTop(nameToSuggestion);
    }

    private void setIbanSuggestionVisible(boolean visible) {
        switchSuggestion.setVisibility(visible ? View.VISIBLE : View.GONE);
        ViewAnimationsKt.slideInFromTop(switchSuggestion);
        // Showing the switch hint hides the address-book option and tells the presenter to clear
        // the form.
        if (visible) {
            setSuggestionVisible(false);
            presenter.clearForm();
        }
    }

    private void showNewIbanHint(AccountSwitchingValidationResult value) {
        // The new IBAN is shown in groups of four characters inside the hint text, and the hint is
        // marked as shown in the switch data.
        switchSuggestion.setText(getString(R.string.payment_info_nameIban_bibi,
                CardNumberFormatter.groupInFours(value.getNewIBAN())));
        suggestionsRoot.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        accountHolderState.setHasBeenShown(true);
    }

    private void animateSuggestionLayout(boolean inputLayout) {
        ConstraintSet inputLayoutSet = new ConstraintSet();
        ConstraintSet successfulValidationSet = new ConstraintSet();
        // Both layouts are cloned each time. beginDelayedTransition must run before applyTo so the
        // constraint change animates over 150 ms instead of jumping.
        inputLayoutSet.clone(getContext(), R.layout.input_name_iban_layout);
        successfulValidationSet.clone(getContext(), R.layout.input_name_iban_layout_success);

        Transition transition = new AutoTransition();
        transition.setInterpolator(new AccelerateInterpolator());
        transition.setDuration(150);

        TransitionManager.beginDelayedTransition(nameAccountToContainer, transition);

        ConstraintSet set = inputLayout ? inputLayoutSet : successfulValidationSet;
        set.applyTo(nameAccountToContainer);
    }

    private void applyValidationResult(PaymentAccountHolderValidationResult.PaymentAccountHolderValidation validationResult) {
        validationStatus = presenter.validateAccountHolder(validationResult);
        // An ACCOUNT_NOT_USED status changes nothing on screen. Any other status sets the hint
        // text and then picks the layout by its type.
        if (validationStatus != BasePaymentInputFragmentPresenter.AccountHolderValidationStatus.ACCOUNT_NOT_USED) {
            BasePaymentInputFragmentPresenter.AccountHolderValidationType validationType = presenter.getValidationType(this.validationStatus);
            SpannableString validationText = presenter.formatValidationMessage(validationResult, this.validationStatus);
            nameToSuggestion.setText(validationText);
            switch (validationType) {
                // SUCCESS switches to the success layout and announces the result. INFORMATION and
                // WARNING show the hint on different backgrounds and hide the address-book option.
                // Any other type shows the option.
                case SUCCESS:
                    animateSuggestionLayout(false);
                    AccessibilityUtils.announceResourceFeedback(presenter.getSelectedIndex(), getContext());
                    updateSuggestionVisibility();
                    break;

                case INFORMATION:
                    nameToSuggestion.setBackgroundResource(R.drawable.input_name_iban_suggestion_background);
                    setNameWarningVisible(true);
                    setSuggestionVisible(false);
                    break;

                case WARNING:
                    nameToSuggestion.setBackgroundResource(R.drawable.input_name_iban_alert_background);
                    setNameWarningVisible(true);
                    setSuggestionVisible(false);
                    break;

                default:
                    setSuggestionVisible(true);
                    break;
            }
            suggestionsRoot.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    private void applyNameSuggestion() {
        BasePaymentInputFragmentPresenter.AccountHolderValidationStatus validationStatus = presenter.validateAccountHolder(validationResult);

        // Only the three suggestion statuses continue past this switch; for any other status the
        // method returns before the cached result is touched.
        switch (validationStatus) {
            case COMPANY_SUGGESTION:
                presenter.startPayment();
                break;

            case COMPANY_CITY_SUGGESTION:
                presenter.onAccountChanged();
                break;

            case PERSON_SUGGESTION:
                presenter.loadContracts();
                break;

            default:
                return;
        }
        // The suggested name becomes the cached name, and the suggestion and messages are cleared,
        // so a later validateAccount with the same name and IBAN reuses the cache without showing
        // the hint again.
        final String validatedName = validationResult.nameSuggestion;

        validationResult.name = validatedName;
        validationResult.nameSuggestion = "";
        validationResult.messages.clear();

        nameToField.setText(validatedName);
        setNameWarningVisible(false);
        animateSuggestionLayout(false);
        AccessibilityUtils.announceResourceFeedback(presenter.getSelectedIndex(), getContext());
        // The address-book option is shown only when the presenter reports that the IBAN is not
        // among the loaded contacts.
        setSuggestionVisible(presenter.isNewAccount(addressBookContacts, accountToField.getAbsoluteText()));
    }

    private void onAcceptGiroClicked() {
        // With an empty reference, the action asks for the camera permission to scan; with text,
        // it starts or stops playback of the reference.
        if (TextUtils.isEmpty(acceptGiroField.getText())) {
            requestCameraPermission();
            presenter.showTooltip(TooltipKeyNames.TOOLTIP_SCAN_ACCEPTGIRO);
        } else {
            toggleScanning();
        }
    }

    private void requestCameraPermission() {
        ((PermissionGateway) requireActivity()).requestPermission(requireActivity(), PermissionCode.CAMERA, (code, granted) -> onPermissionResult(code, granted));
    }

    private void onPermissionResult(PermissionCode code, boolean granted) {
        if (code == PermissionCode.CAMERA) {
            // A granted camera permission starts the scanner; a denied one shows a snackbar.
            if (granted) {
                startAcceptGiroScan();
            } else {
                SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsScanner);
            }
        }
    }

    private void startAcceptGiroScan() {
        presenter.onContinueClicked();
        // The scan result comes back to handleScanResult through REQUEST_SCAN_ACCEPT_GIRO.
        startActivityForResult(AcceptGiroActivity.getStartIntent(getActivity()), REQUEST_SCAN_ACCEPT_GIRO);
    }

    private void toggleScanning() {
        if (scanning) {
            stopPronouncing();
        } else {
            startPronouncing();
        }
    }

    /**
     * Check to see if the current device supports scanning.
     *
     * @return true if scanning is supported, false otherwise.
     */
    private boolean isScannerSupported() {
        // Scanning counts as supported only when the recognizer reports RECOGNIZER_SUPPORTED for
        // this device.
        return RecognizerCompatibility.getRecognizerCompatibilityStatus(getActivity())
                == RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED;
    }

    private void startPronouncing() {
        presenter.onCancelClicked();
        // The flag and the highlighted icon are set before playback starts, so stopPronouncing and
        // onHide can restore the normal icon.
        scanning = true;
        acceptGiroIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_pronounce_highlighted);
        pronouncer.play(acceptGiroField.getText().toString());
    }

    private void stopPronouncing() {
        // The icon is restored only if playback was running; the pronouncer is told to stop in
        // every case.
        if (scanning) {
            acceptGiroIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_pronounce);
        }
        scanning = false;
        pronouncer.stop();
    }

    @Override
    public void onDestroy() {
        // The pronouncer is released and detached so it no longer calls back into this fragment.
        if (pronouncer != null) {
            pronouncer.release();
            pronouncer.setListener((VisibilityListener) null);
        }
        super.onDestroy();
    }

    @Override
    public void onShow() {
        // do nothing
    }

    @Override
    public void onHide() {
        // Called through the pronouncer's listener when playback ends; the flag and icon are reset
        // to the idle pronounce state.
        if (scanning) {
            acceptGiroIcon.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.payment_icon_pronounce);
        }
        scanning = false;
    }
}
