/*
 * Shows a summary of a PaymentDraft and leads on to the next flow step. The draft, the signing
 * item and the finish intent come from the arguments bundle that buildArguments fills.
 * onViewCreated loads both logos, fills every view from a PaymentDetailsViewModel and may queue a
 * tooltip. That view model may also validate the destination account on the server and offer a
 * name/IBAN suggestion. The next button asks the SigningBasketPresenter to load issued payments
 * for the signing item and, on success, starts the intent it builds. Confirming the header's quit
 * dialog removes the signing item and starts the finish intent marked as cancelled.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentDetailsView;
import com.calrinor.nl.mobile.payments.modules.payment.ui.presenter.PaymentFlowPresenter;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.ui.activity.TooltipActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.BoxedAlertView;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import util.extensions.ViewAnimationsKt;
import util.inject.ViewId;
import util.accountcard.ContractViewBinder;
import util.callback7.TaskCallback;
import util.device6.DeviceRegistration;
import util.handler.FragmentTaskHandler;
import util.handler.StandardResultHandler;
import util.locale.LocaleSettings;
import org.koin.java.KoinJavaComponent;
import util.log.Logger;
import util.manager.AccountStore;
import util.masking.AccountKeys;
import util.masking.ContractMasking;
import util.network.AuthService;
import util.network.DeviceRegistryService;
import util.paymentanalytics.AnalyticsListener;
import util.paymentdetails.PaymentDetailsViewModel;
import util.paymentdetails.SigningBasketPresenter;
import util.paymentservice2.PaymentEligibilityListener;
import util.paymentservice2.PaymentServiceApi;
import util.signinganalytics.SigningAnalyticsTracker;

/**
 * The fragment is its own click listener for the next button, the header button and the validation
 * infobox. It is also the callback of the quit dialog, so both paths share the presenter and the
 * signing item.
 */
public class PaymentSummaryFragment extends ContentStateFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback {

    private static final String EXTRA_PARAM_SIGNING_ITEM_ID = "extra_param_signing_item_id";
    private static final String EXTRA_PARAM_PAYMENT_DATA = "extra_param_payment_data";
    private static final String EXTRA_PARAM_FINISH_INTENT = "extra_param_finish_intent";
    private static final String EXTRA_RESULT = "extra_result";

    // Identifies the quit confirmation dialog in the dialog callback.
    private static final int QUIT_DIALOG_ID = 101;

    @ViewId(id = R.id.payment_summary_date_frequency)
    private TextView dateFrequency;

    @ViewId(id = R.id.payment_summary_date_start)
    private TextView dateStart;

    @ViewId(id = R.id.payment_summary_date_ending)
    private TextView dateEnding;

    @ViewId(id = R.id.payment_summary_standingOrderExceptionsContainer)
    private View standingOrderExceptionsContainer;

    @ViewId(id = R.id.payment_summary_exception_never_wrapper)
    private View exceptionNeverWrapper;

    @ViewId(id = R.id.payment_summary_exception_never)
    private TextView exceptionNever;

    @ViewId(id = R.id.payment_summary_exception_exempted_wrapper)
    private View exceptionExemptedWrapper;

    @ViewId(id = R.id.payment_summary_exception_exempted)
    private TextView exceptionExempted;

    @ViewId(id = R.id.payment_summary_standingOrderVariableAmountsContainer)
    private View standingOrderVariableAmountsContainer;

    @ViewId(id = R.id.payment_summary_minimum_amount_wrapper)
    private View minimumAmountWrapper;

    @ViewId(id = R.id.payment_summary_minimum_amount)
    private TextView minimumAmount;

    @ViewId(id = R.id.payment_summary_maximum_amount_wrapper)
    private View maximumAmountWrapper;

    @ViewId(id = R.id.payment_summary_maximum_amount)
    private TextView maximumAmount;

    @ViewId(id = R.id.payment_summary_remaining_balance_wrapper)
    private View remainingBalanceWrapper;

    @ViewId(id = R.id.payment_summary_remaining_balance_amount)
    private TextView remainingBalanceAmount;

    @ViewId(id = R.id.payment_button_next)
    private View nextButton;

    /**
     * Read from the arguments in onStart. Fragments start after onViewCreated, so this is still
     * null while the views are filled; loadContent, isActive and cancelSigning read it later.
     */
    private SigningKeyValue signingItem;
    /**
     * Set in onViewCreated from the arguments. Every summary, logo and validation step reads it,
     * so the arguments must hold a draft under EXTRA_PARAM_PAYMENT_DATA.
     */
    private PaymentDraft paymentDraft;
    /**
     * Built once in onCreate. It handles tooltip availability, loading issued payments, building
     * the flow intent and removing the signing item.
     */
    private PaymentFlowPresenter presenter;
    /**
     * Replaced on each onFiltersSet call. onClick reads its flags, so a click assumes
     * onViewCreated has already run.
     */
    private PaymentDetailsView summaryPresenter;

    @ViewId(id = R.id.payment_summary_header_bar)
    private FlowHeaderBarView headerBar;

    @ViewId(id = R.id.payment_details_container)
    private LinearLayout detailsContainer;

    @ViewId(id = R.id.payment_summary_name_from)
    private TextView nameFrom;

    @ViewId(id = R.id.payment_summary_account_type_from)
    private TextView accountTypeFrom;

    @ViewId(id = R.id.payment_summary_account_from)
    private TextView accountFrom;

    @ViewId(id = R.id.payment_summary_logo_from)
    private LogoView logoFrom;

    @ViewId(id = R.id.payment_summary_name_to)
    private TextView nameTo;

    @ViewId(id = R.id.payment_summary_account_type_to)
    private TextView accountTypeTo;

    @ViewId(id = R.id.payment_summary_account_to)
    private TextView accountTo;

    @ViewId(id = R.id.payment_summary_logo_to)
    private LogoView logoTo;

    @ViewId(id = R.id.payment_summary_amount)
    private TextSwitcher amount;

    @ViewId(id = R.id.payment_summary_descriptionContainer)
    private View descriptionContainer;

    @ViewId(id = R.id.payment_summary_description)
    private TextView description;

    @ViewId(id = R.id.payment_summary_acceptgiro)
    private TextView acceptgiro;

    @ViewId(id = R.id.payment_summary_acceptgiroContainer)
    private View acceptgiroContainer;

    @ViewId(id = R.id.payment_summary_account_validation_infobox)
    private TextView accountValidationInfobox;

    @ViewId(id = R.id.payment_summary_switch_suggestion)
    private TextView switchSuggestion;

    @ViewId(id = R.id.payment_summary_executionDateContainer)
    private View executionDateContainer;
    @ViewId(id = R.id.payment_summary_executionDate_label)
    private TextView executionDateLabel;
    @ViewId(id = R.id.payment_summary_executionDate_text)
    private TextView executionDateText;

    @ViewId(id = R.id.payment_summary_at_recepient_label)
    private TextView atRecipientLabel;
    @ViewId(id = R.id.payment_summary_at_recipient_text)
    private TextView atRecipientText;

    @ViewId(id = R.id.payment_summary_instant_payment_boxed_alert)
    private BoxedAlertView instantPaymentBoxedAlert;

    @ViewId(id = R.id.payment_summary_standingOrderContainer)
    private View standingOrderContainer;

    @ViewId(id = R.id.suggestions_root)
    private ViewGroup suggestionsRoot;

    public static PaymentSummaryFragment newInstance(Bundle args) {
        PaymentSummaryFragment fragment = new PaymentSummaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes into the given bundle, or into a new one when it is null, and returns it. The finish
     * intent must not be null, because the quit path calls putExtra on it.
     */
    public static Bundle buildArguments(Bundle args,
                                        SigningKeyValue key,
                                        PaymentDraft paymentData,
                                        Intent finishIntent) {
        if (args == null) {
            args = new Bundle();
        }

        args.putParcelable(EXTRA_PARAM_SIGNING_ITEM_ID, key);
        args.putParcelable(EXTRA_PARAM_PAYMENT_DATA, paymentData);
        args.putParcelable(EXTRA_PARAM_FINISH_INTENT, finishIntent);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built only when none exists yet. All six dependencies are resolved from
        // Koin at that moment, so the Koin modules must be loaded before the fragment is created.
        if (presenter == null) {
            presenter = new SigningBasketPresenter(
                KoinJavaComponent.get(PaymentEligibilityListener.class),
                KoinJavaComponent.get(DeviceRegistryService.class),
                KoinJavaComponent.get(AccountStore.class),
                KoinJavaComponent.get(AuthService.class),
                KoinJavaComponent.get(AnalyticsListener.class),
                KoinJavaComponent.get(SigningAnalyticsTracker.class)
            );
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        signingItem = args.getParcelable(EXTRA_PARAM_SIGNING_ITEM_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Click listeners are registered through the AppDynamics agent.
        com.appdynamics.eumagent.runtime.c_2.a(nextButton, this);
        headerBar.setPrimaryActionButtonListener(this);
        com.appdynamics.eumagent.runtime.c_2.a(accountValidationInfobox, this);

        paymentDraft = getArguments().getParcelable(EXTRA_PARAM_PAYMENT_DATA);

        Contract source = paymentDraft.getContract();
        Drawable fromLogo = ContractViewBinder.logoForAccount(getResources(), source);
        LogoKey fromLogoKey = ContractMasking.toProductKey(source);
        logoFrom.loadLogoPlaceholder(fromLogo, fromLogoKey);

        Contract destination = paymentDraft.getLinkedContract();
        // If the draft has a linked contract, the destination gets an account logo the same way
        // the source does. Otherwise a small logo is built from the IBAN and account name. In both
        // cases the logo key comes from the IBAN.
        Drawable toLogo = destination != null ? ContractViewBinder.logoForAccount(getResources(), destination) : ContractViewBinder.smallLogo(getResources(), paymentDraft.getAccountIban(), paymentDraft.getAccountName());
        LogoKey toLogoKey = AccountKeys.ofIban(paymentDraft.getAccountIban());
        logoTo.loadLogoPlaceholder(toLogo, toLogoKey);

        // onFiltersSet may start an account validation on the server, whose result arrives after
        // this method has returned.
        onFiltersSet();
        checkTooltip();
    }

    /**
     * The tooltip is only considered when the fragment is not recreated, and then only if the
     * presenter asks for it for this draft.
     */
    private void checkTooltip() {
        if (!isRecreated()) {
            if (presenter.isAvailable(paymentDraft)) {
                showTooltip();
            }
        }
    }

    /**
     * Fills every summary view from a new PaymentDetailsViewModel. Texts are set even for
     * containers that end up hidden.
     */
    private void onFiltersSet() {
        // The view model takes the draft together with resources, LocaleSettings and
        // PaymentServiceApi. The views are then mapped one by one to its getters, exactly as they
        // are named.
        summaryPresenter = new PaymentDetailsViewModel(
            getResources(),
            paymentDraft,
            KoinJavaComponent.get(LocaleSettings.class),
            KoinJavaComponent.get(PaymentServiceApi.class));

        nameFrom.setText(summaryPresenter.getStatusText());
        accountTypeFrom.setText(summaryPresenter.getButtonText());

        accountFrom.setText(summaryPresenter.getHeader());

        nameTo.setText(summaryPresenter.getFooter());
        SpannableString adviceMessage = summaryPresenter.getFormattedAmount();
        // TextUtils.isEmpty is true for both null and "", so either value hides the infobox.
        if (!TextUtils.isEmpty(adviceMessage)) {
            accountValidationInfobox.setText(adviceMessage);
            accountValidationInfobox.setVisibility(VISIBLE);
        } else {
            accountValidationInfobox.setVisibility(GONE);
        }

        String newName = summaryPresenter.getDateText();
        // A non-empty date text is shown at once as the suggestion, and no validation runs. Only
        // when it is null or empty does validateAccount ask the server about the destination IBAN.
        if (!TextUtils.isEmpty(newName)) {
            setInfoboxVisible(true);
            showIbanName(newName);
        } else {
            validateAccount(paymentDraft.getAccountIban());
        }

        String accountType = summaryPresenter.getLabel();
        // Only null hides the account type. An empty string leaves the view visible with no text.
        if (accountType != null) {
            accountTypeTo.setVisibility(VISIBLE);
            accountTypeTo.setText(accountType);
        } else {
            accountTypeTo.setVisibility(GONE);
        }

        accountTo.setText(summaryPresenter.getNote());

        amount.setCurrentText(summaryPresenter.getDescriptionSpannable());

        descriptionContainer.setVisibility(summaryPresenter.isValid() ? VISIBLE : GONE);
        description.setText(summaryPresenter.getBic());

        acceptgiroContainer.setVisibility(summaryPresenter.isSaved() ? VISIBLE : GONE);
        acceptgiro.setText(summaryPresenter.getPurpose());

        executionDateContainer.setVisibility(summaryPresenter.isRecurringPayment() ? VISIBLE : GONE);
        executionDateLabel.setText(summaryPresenter.getDate());
        executionDateText.setText(summaryPresenter.getTime());

        atRecipientText.setText(summaryPresenter.getAmountValue());

        instantPaymentBoxedAlert.setText(summaryPresenter.getIban());
        instantPaymentBoxedAlert.setVisibility(summaryPresenter.isConfirmed() ? VISIBLE : GONE);

        standingOrderContainer.setVisibility(summaryPresenter.isEnabled() ? VISIBLE : GONE);
        dateFrequency.setText(summaryPresenter.getSecondaryText());
        dateStart.setText(summaryPresenter.getTertiaryText());
        dateEnding.setText(summaryPresenter.getStatus());

        // The exceptions container is shown when at least one of its two wrappers is. Each wrapper
        // follows its own flag, so both can show at the same time.
        standingOrderExceptionsContainer.setVisibility(summaryPresenter.isOneTime() || summaryPresenter.isVisible() ? VISIBLE : GONE);
        exceptionExemptedWrapper.setVisibility(summaryPresenter.isVisible() ? VISIBLE : GONE);
        exceptionExempted.setText(summaryPresenter.getCounterparty());
        exceptionNeverWrapper.setVisibility(summaryPresenter.isOneTime() ? VISIBLE : GONE);
        exceptionNever.setText(summaryPresenter.getCategory());

        boolean showMinAmount = summaryPresenter.isDeletable();
        boolean showMaxAmount = summaryPresenter.isEditable();
        boolean showRemainingBalance = summaryPresenter.isFlexibleAmount();
        // The variable-amount container shows when any of its three rows does. For example,
        // deletable false, editable true and flexible false gives a visible container with only
        // the maximum-amount row.
        boolean showVariableAmount = showMinAmount || showMaxAmount || showRemainingBalance;

        standingOrderVariableAmountsContainer.setVisibility(showVariableAmount ? VISIBLE : GONE);
        minimumAmountWrapper.setVisibility(showMinAmount ? VISIBLE : GONE);
        minimumAmount.setText(summaryPresenter.getDescription());
        maximumAmountWrapper.setVisibility(showMaxAmount ? VISIBLE : GONE);
        maximumAmount.setText(summaryPresenter.getReference());
        remainingBalanceWrapper.setVisibility(showRemainingBalance ? VISIBLE : GONE);
        remainingBalanceAmount.setText(summaryPresenter.getRecipientName());

        updateContentDescription(summaryPresenter);
    }

    private void updateContentDescription(PaymentDetailsView summaryPresenter) {
        // The whole details container gets one content description, the display text of the
        // recurrence, which accessibility services read in place of its children.
        String description = summaryPresenter.getRecurrence().toDisplayText(getResources());
        detailsContainer.setContentDescription(description);
    }

    /**
     * Measuring waits for the next pre-draw pass, when atRecipientLabel has been laid out and its
     * width and height are set. The listener is only registered here; presenter.start() runs at
     * once, before the listener fires.
     */
    private void showTooltip() {
        atRecipientLabel.getViewTreeObserver().addOnPreDrawListener(
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes the listener to not let it be called more times than it's necessary.
                    atRecipientLabel.getViewTreeObserver().removeOnPreDrawListener(this);

                    // Put together the target rectangle in window coordinates.
                    int offset[] = new int[2];
                    atRecipientLabel.getLocationInWindow(offset);
                    // For example, a label at window position (40, 300) that is 200 by 48 pixels
                    // gives Rect(40, 300, 240, 348).
                    Rect targetRectangle = new Rect(
                        offset[0],
                        offset[1],
                        offset[0] + atRecipientLabel.getWidth(),
                        offset[1] + atRecipientLabel.getHeight()
                    );

                    // Show the tooltip for the rectangle.
                    Intent tooltipActivityIntent = TooltipActivity.getStartIntent(
                        getActivity(),
                        null,
                        targetRectangle,
                        getString(R.string.tooltip_content_instantPayment)
                    );

                    startActivity(tooltipActivityIntent);

                    // Proceed with the current drawing pass.
                    return true;
                }
            }
        );

        presenter.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_button_next:
                // When either the exempted flag or the one-time flag is set, presenter.onDestroy()
                // is called first. The load below follows in every case.
                if (summaryPresenter.isVisible() || summaryPresenter.isOneTime()) {
                    presenter.onDestroy();
                }

                loadContent();
                break;

            case R.id.payment_summary_account_validation_infobox:
                // An infobox click only forwards to presenter.onPause(); the fragment's own views
                // are left unchanged.
                presenter.onPause();
                break;

            case R.id.header_bar_detailed_primary_button:
                showQuitDialog();
                break;

            default:
                break;
        }
    }

    @Override
    protected void loadContent() {
        // The base class's content handling runs first. Then the presenter is asked for issued
        // payments for a one-element array holding the current signing item.
        super.loadContent();

        presenter.loadIssuedPayments(
            new SigningKeyValue[]{signingItem},
            new FragmentTaskHandler<>(
                this,
                new TaskCallback<DeviceRegistration>() {
                    @Override
                    public void onResult(DeviceRegistration paymentRegistrations) {
                        // On success the loading state is cleared and the DeviceRegistration is
                        // passed on to build the flow intent.
                        hideLoading();
                        startFlowActivity(paymentRegistrations);
                    }

                    @Override
                    public void onError(ServerDataException reason) {
                        // On failure the exception is wrapped with the activity into ErrorData and
                        // shown through the content-state error view.
                        ErrorData errorData = new ErrorData(getActivity(), reason);
                        PaymentSummaryFragment.this.showError(errorData);
                    }
                }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_summary_fragment;
    }

    private void validateAccount(String accountIban) {
        // The validation request sends the destination IBAN, the source contract's IBAN and the
        // draft's start time.
        summaryPresenter.submitPayment(
            accountIban,
            paymentDraft.getContract().contractIban,
            paymentDraft.getStartTime(),
            new StandardResultHandler<AccountSwitchingValidationResult>() {
                @Override
                public void onResult(final AccountSwitchingValidationResult result) {
                    // The result can arrive after the fragment has been detached. getString in
                    // showIbanName would then throw IllegalStateException, so the result is
                    // dropped.
                    if (!isAdded()) {
                        return;
                    }

                    // Visibility follows isValidAccountMsg, but the suggested IBAN text is set in
                    // both cases.
                    setInfoboxVisible(result.isValidAccountMsg());
                    onAccountValidated(result);
                }

                @Override
                public void onError(ServerDataException reason) {
                    // Failures are only logged. The suggestion view keeps whatever visibility and
                    // text it had.
                    Logger.logStackTrace(reason);
                }
            });
    }

    private void setInfoboxVisible(boolean result) {
        switchSuggestion.setVisibility(result ? VISIBLE : GONE);
        // The slide-in animation runs after every visibility change, including when the view has
        // just been hidden.
        ViewAnimationsKt.slideInFromTop(switchSuggestion);
    }

    private void onAccountValidated(AccountSwitchingValidationResult result) {
        showIbanName(result.getNewIBAN());
    }

    private void showIbanName(String iban) {
        switchSuggestion.setText(
            getString(R.string.payment_info_nameIban_bibi, CardNumberFormatter.groupInFours(iban))
        );

        // A focus event on the suggestions root lets accessibility services pick up the new
        // suggestion text.
        suggestionsRoot.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }

    private void showQuitDialog() {
        // A cancelable yes/no dialog. Its id lets onButtonClicked tell it apart from other
        // dialogs.
        new MessageBoxBuilder().setButtons(DialogButtonType.YES_NO)
            .setMessage(R.string.payment_dialog_textQuitWarning)
            .setTitle(R.string.payment_dialog_titleQuitWarning)
            .setCancelable(true)
            .show(this, QUIT_DIALOG_ID, this);
    }

    private void startFlowActivity(DeviceRegistration flowResult) {
        startActivity(
            presenter.buildFlowIntent(
                getArguments(),
                requireContext(),
                paymentDraft,
                signingItem,
                flowResult));
    }

    @Override
    public void onCancelled(int id) {

    }

    @Override
    public void onButtonClicked(int id, DialogButton which, Bundle arguments) {
        // Only YES on the quit dialog leads on. NO, other dialog ids and cancelling through
        // onCancelled do nothing.
        if (QUIT_DIALOG_ID == id && DialogButton.YES.equals(which)) {
            onMessageHidden();
        }
    }

    @Override
    public boolean isActive() {
        // Each call made while a signing item is set also starts a removal request, before the
        // base class's answer is returned.
        if (null != signingItem) {
            cancelSigning();
        }

        return super.isActive();
    }

    private void onMessageHidden() {
        // The removal request is sent first, and its outcome is not awaited before the finish
        // intent starts.
        cancelSigning();

        Intent intent = getArguments().getParcelable(EXTRA_PARAM_FINISH_INTENT);
        // The cancel result goes into the intent as an extra under "extra_result". The intent is
        // then started as an activity, not returned through setResult.
        intent.putExtra(EXTRA_RESULT, Activity.RESULT_CANCELED);
        startActivity(intent);
    }

    private void cancelSigning() {
        if (null != signingItem) {
            // Both callbacks are empty, so success and failure of the removal are both ignored.
            FragmentTaskHandler<Void> cancelBlock = new FragmentTaskHandler<>(this, new TaskCallback<Void>() {
                @Override
                public void onResult(Void param) {
                }

                @Override
                public void onError(ServerDataException reason) {
                }
            });

            presenter.removeContract(signingItem, cancelBlock);
        }
    }

    @Override
    protected void onResumed() {
        // This resume hook only forwards to the presenter.
        presenter.onResume();
    }

}
