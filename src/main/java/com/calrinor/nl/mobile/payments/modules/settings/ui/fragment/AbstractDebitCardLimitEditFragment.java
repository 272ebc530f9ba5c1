/*
 * Base screen for editing one debit card limit. It shows the account and card summary, lets a
 * subclass collect a new limit, validates it, sends it to DebitCardService and hands the returned
 * items to the signing basket flow. The card and limit info arrive through arguments built by
 * putLimitEditArguments and read in onCreate. onViewCreated takes the server date, inflates the
 * card overview row, lets the subclass build its inputs, applies labels and then fills the data,
 * in that order. Saving runs readInput, collectInput, hasValidInput and onFiltersSet before
 * executeRequest; isActive with valid input opens a save-or-exit dialog whose answer arrives in
 * onButtonClicked.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.DebitCardChangeLimitsDetailsFlowActivity;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.DebitCardMapper;
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission;
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.calrinor.nl.mobile.payments.shared.session.util.LocaleUtils;
import com.calrinor.nl.mobile.payments.shared.ui.activity.FullScreenDimmedExplanationActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.DualLanguageSwitch;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;
import util.accountcard.AmountSpanFormatter;
import util.inject.ViewId;
import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;
import util.parcel.ContextUtils;
import util.callback7.TaskCallback;
import util.contract.DebitCardLimit;
import util.contract.DebitCardService;
import util.device6.DeviceRegistration;
import util.handler.FragmentTaskHandler;
import util.logout.LogoutErrorHandler;
import util.signing2.SigningFlowHeader;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The type Debit card limit details edit fragment.
 */
public abstract class AbstractDebitCardLimitEditFragment extends ContentStateFragment implements View.OnClickListener,
        DualLanguageSwitch.LanguageListener, ButtonDialogFragment.DialogCallback {

    /**
     * Request code for validation warnings; onButtonClicked takes no action for it, so those
     * dialogs only close.
     */
    private static final int WARNING_DIALOG_REQUEST_CODE = 1;

    /**
     * Request code for the save-or-exit dialog, the only code onButtonClicked acts on.
     */
    private static final int EXIT_EDITING_REQUEST_CODE = 2;

    @ViewId(value = R.id.header_bar)
    protected HeaderBarDetailed headerBar;

    @ViewId(value = R.id.edit_layout)
    protected FrameLayout editLayout;

    @ViewId(value = R.id.disclaimer_text)
    protected TextView disclaimerText;

    @ViewId(value = R.id.account_logo)
    private LogoView accountLogo;

    @ViewId(value = R.id.account_name)
    private TextView accountName;

    @ViewId(value = R.id.account_balance)
    private TextView accountBalance;

    @ViewId(value = R.id.account_type)
    private TextView accountType;

    @ViewId(value = R.id.account_number)
    private TextView accountNumber;

    @ViewId(value = R.id.save)
    private TextView saveButton;

    @ViewId(value = R.id.info_text)
    private TextView infoText;

    @ViewId(value = R.id.card_overview_container)
    private FrameLayout cardOverviewContainer;

    /**
     * This and the next four views belong to the inflated card overview row, not the fragment
     * layout, so they stay null until inflateOverviewCard runs.
     */
    private TextView ownerView;

    private TextView numberView;

    private LogoView logoView;

    private TextView valueView;

    private TextView limitTextView;

    protected DebitCard debitCard;

    protected DebitCardLimit limitInfo;
    /**
     * Sent to DebitCardService together with originalLimit in executeRequest; this class only
     * reads both, so subclasses must set them before a save request is sent.
     */
    protected DebitCard.Limit newLimit;
    protected DebitCard.Limit originalLimit;

    private DebitCardMapper presenter;

    /**
     * Server date taken in onViewCreated before initViews, so subclasses can use it when building
     * their inputs; applyStartDate copies it into a limit.
     */
    protected Date startDate;

    /**
     * Put Limit edit arguments bundle.
     *
     * @param bundle    the bundle
     * @param card      the card
     * @param limitInfo the limitInfo
     * @return the bundle
     */
    public static Bundle putLimitEditArguments(Bundle bundle, DebitCard card, DebitCardLimit limitInfo) {
        // A null bundle is replaced; both values use the keys that onCreate reads back.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("debit_card_key", card);
        bundle.putParcelable("debit_card_limit_info_key", limitInfo);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        debitCard = getArguments().getParcelable("debit_card_key");
        limitInfo = getArguments().getParcelable("debit_card_limit_info_key");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HttpConnectionManager connectionManager = KoinJavaComponent.get(HttpConnectionManager.class, QualifierKt
                .named("AbnHttpConnectionManager"));
        // Fetched first, so startDate is already set when initViews runs below.
        startDate = connectionManager.getServerDate();
        com.appdynamics.eumagent.runtime.c_2.a(saveButton, this);
        com.appdynamics.eumagent.runtime.c_2.a(infoText, this);
        headerBar.configureLanguageSwitch(true, this);
        // The overview row must exist before applyLanguage and onMessageHidden, which write to its
        // views; before this call those fields are still null.
        inflateOverviewCard(view);
        initViews(view);
        applyLanguage(headerBar.getCurrentLanguage());
        // This runs after applyLanguage, so the infoText value set here replaces the localized one
        // set there.
        onMessageHidden();
    }

    private void inflateOverviewCard(View currentView) {
        final LayoutInflater layoutInflater = LayoutInflater.from(currentView.getContext());
        // With attachToRoot true, inflate returns the container itself, so the lookups below
        // search the container that now holds the new row.
        final View view = layoutInflater.inflate(R.layout.debit_card_overview_list_row_content, cardOverviewContainer, true);
        ownerView = (TextView) view.findViewById(R.id.debit_card_owner);
        numberView = (TextView) view.findViewById(R.id.debit_card_number);
        valueView = (TextView) view.findViewById(R.id.debit_card_current_value);
        limitTextView = (TextView) view.findViewById(R.id.debit_card_current_limit_text);
        logoView = (LogoView) view.findViewById(R.id.debit_card_logo);
    }

    /**
     * Init views.
     *
     * @param view the view
     */
    protected abstract void initViews(View view);

    /**
     * Is modified boolean.
     *
     * @return the boolean
     */
    protected abstract boolean hasValidInput();

    /**
     * Whether the save request may be sent.
     *
     * @return the boolean
     */
    protected abstract boolean onFiltersSet();

    /**
     * Collect input.
     */
    protected abstract void collectInput();

    /**
     * Read input.
     */
    protected abstract void readInput();

    protected void onMessageHidden() {
        // A new mapper is built on each call; every value shown below is derived from debitCard or
        // limitInfo through it.
        presenter = new DebitCardMapper(getResources());
        headerBar.setTitle(presenter.getTitle(getResources()));
        headerBar.setSuperTitle(presenter.getDescription(getResources()));
        accountLogo.setPlaceholder(presenter.getIconResId(debitCard));
        accountLogo.setLogo(presenter.getContractLogo(debitCard));

        accountName.setText(presenter.getDisplayName(debitCard));
        accountNumber.setText(presenter.getSubtitle(debitCard));
        accountBalance.setText(presenter.getStatusText(getResources(), debitCard));
        accountType.setText(presenter.getContractLabel(debitCard));

        logoView.setLogo(presenter.getAccountLogo(debitCard));
        ownerView.setText(presenter.getCardOwnerName(debitCard));
        numberView.setText(presenter.getCardNumberText(getResources(), debitCard));
        valueView.setText(presenter.getPendingLimitAmount(limitInfo));
        // The "current limit" caption follows the mapper's availability flag, not the limit data.
        limitTextView.setVisibility(presenter.isAvailable() ? View.VISIBLE : View.GONE);

        infoText.setText(presenter.getDailyCount(limitInfo));
    }

    /**
     * Has permanent to temporary conflict boolean.
     *
     * @return the boolean
     */
    protected abstract boolean hasPermanentToTemporaryConflict();

    /**
     * Validate limit boolean.
     *
     * @param limit the limit
     * @return the boolean
     */
    protected boolean validateLimit(DebitCard.Limit limit) {
        // The checks run in order, and only the first failure shows a warning and returns false:
        // missing amount, amount above maxAmount, amount below limitInfo.amount, then the
        // permanent-to-temporary conflict. The bounds are inclusive. For example, with a maximum
        // of 5,000 and a minimum of 100, 6,000 is rejected as too high, 50 as too low, and both
        // 100 and 5,000 go on to the conflict check.
        Amount maxAmount = limitInfo.maxAmount;
        Amount enteredAmount = limit.amount;
        if (enteredAmount == null) {
            String message = getString(R.string.profile_dialog_emptyAmount);
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(message)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, WARNING_DIALOG_REQUEST_CODE, this);
            return false;
        } else if (enteredAmount.compareValue(maxAmount) > 0) {
            String message = getString(R.string.profile_dialog_payLimitExceed);
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(String.format(message, AmountSpanFormatter.amountTextNoCents(maxAmount)))
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, WARNING_DIALOG_REQUEST_CODE, this);
            return false;
        } else if (enteredAmount.compareValue(limitInfo.amount) < 0) {
            String message = getString(R.string.profile_dialog_payLimitTooLow);
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(String.format(message, AmountSpanFormatter.amountTextNoCents(limitInfo.amount)))
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, WARNING_DIALOG_REQUEST_CODE, this);
            return false;
        }
        if (hasPermanentToTemporaryConflict()) {
            String message = getString(R.string.profile_dialog_errorPermanentToTemporary);
            new MessageBoxBuilder()
                    .setButtons(DialogButtonType.OK)
                    .setMessage(message)
                    .setTitle(R.string.core_dialog_titleWarning)
                    .show(this, WARNING_DIALOG_REQUEST_CODE, this);
            return false;
        }
        return true;
    }

    protected void executeRequest() {
        // The keyboard is hidden and the loading state is shown before the network call; the
        // callback is wrapped in a FragmentTaskHandler together with this fragment.
        ContextUtils.hideKeyboard(requireView());
        showLoading();
        DebitCardService cardService = KoinJavaComponent.get(DebitCardService.class);
        cardService.updateLimit(debitCard, originalLimit, newLimit, limitInfo.limitType, new FragmentTaskHandler(this, new TaskCallback<SigningItems>() {
            @Override
            public void onResult(SigningItems result) {
                // On success the loading state ends and the returned items go straight to the
                // signing flow; nothing else on this screen changes.
                showContent();
                launchSigningFlow(result);
            }

            @Override
            public void onError(ServerDataException exception) {
                // An error replaces the content with the error state built from the server
                // exception.
                showError(new ErrorData(getActivity(), exception));
            }
        }));
    }

    /**
     * Apply start date.
     *
     * @param limit the limit
     */
    protected void applyStartDate(DebitCard.Limit limit) {
        // limit.validity must be non-null; only the start is set, and the end is left as it is.
        limit.validity.startMillis = startDate.getTime();
    }

    /**
     * Clear time of day, making a calendar show start of day: 00:00:00.000
     *
     * @param calendar passed calendar object
     */
    protected void clearTimeOfDay(Calendar calendar) {
        // Year, month and day stay unchanged; for example, 14:35:12.250 on a given date becomes
        // 00:00:00.000 on the same date.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private void launchSigningFlow(SigningItems response) {
        final DeviceRegistration callback = response.getCallback();

        // The same finish intent serves as both the primary and the secondary target, so either
        // outcome leads to the same place.
        Intent confirmationIntent = DebitCardChangeLimitsDetailsFlowActivity.getFinishIntent(getActivity());

        SigningFlowHeader header = new SigningFlowHeader.Builder()
                .setPrimaryIntent(confirmationIntent)
                .setSecondaryIntent(confirmationIntent)
                .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(getActivity()))
                .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
                .setButtonText(getString(R.string.tasklist_dialog_signingSomeFailed))
                .setMessage(getResources().getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))
                .setFooterText(limitInfo.description)
                .setBodyText(callback.getDeviceId())
                .setDismissible(true)
                .setSigningHandler(new LogoutErrorHandler())
                .build();

        // Only the first signing item is submitted, so the response must hold at least one item.
        SigningSubmission debitCardSubmission = new SigningSubmission(response.getItems()[0]);

        startActivity(SigningBasketFlowActivity.getStartIntent(getActivity(), callback, header, debitCardSubmission));
    }

    @Override
    public boolean isActive() {
        // Input is collected before the check, so hasValidInput sees current values; with valid
        // input the save-or-exit dialog is shown and true is returned, otherwise false.
        collectInput();
        if (hasValidInput()) {
            showSaveDialog();
            return true;
        }
        return false;
    }

    private void showSaveDialog() {
        // The answer arrives in onButtonClicked under EXIT_EDITING_REQUEST_CODE; cancelling
        // reaches onCancelled, which does nothing.
        new MessageBoxBuilder()
                .setButtons(DialogButtonType.SAVE_EXIT)
                .setMessage(getString(R.string.profile_dialog_saveText))
                .setCancelable(true)
                .setTitle(getString(R.string.profile_dialog_saveTitle))
                .show(this, EXIT_EDITING_REQUEST_CODE, this);
    }

    /**
     * On exit.
     */
    protected abstract void onExit();

    private void finishWithResult(int resultCode) {
        Intent intent = DebitCardChangeLimitsDetailsFlowActivity.getFinishIntent(getActivity());
        // The code travels as the "extra_result" extra: 102 when saving without valid input,
        // RESULT_CANCELED when the user chooses to exit.
        intent.putExtra("extra_result", resultCode);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // readInput runs before the collectInput in onSaveClicked; the save dialog's SAVE
                // button also lands here through callOnClick.
                readInput();
                onSaveClicked();
                break;
            case R.id.info_text:
                showInfoExplanation(v);
                break;
        }
    }

    private void onSaveClicked() {
        // Valid input is sent only when onFiltersSet also returns true; when it returns false,
        // nothing more happens here. Input that is not valid finishes the flow with result 102 and
        // sends no request.
        collectInput();
        if (hasValidInput()) {
            if (onFiltersSet()) {
                executeRequest();
            }
        } else {
            finishWithResult(102);
        }
    }

    private void showInfoExplanation(View view) {
        final Set<Integer> ids = new HashSet<>();
        // monthlyCount is used as a string resource id and is resolved in the header's current
        // language.
        ids.add(limitInfo.monthlyCount);
        final SparseArray<String> explanations = LocaleUtils.getLocalizedStrings(getActivity(),
                headerBar.getCurrentLanguage(), ids, null);
        final String multipleTransactionsExplanation = explanations.get(limitInfo.monthlyCount);
        final int[] location = new int[2];
        // The tapped view's screen position is passed on together with the explanation text.
        view.getLocationOnScreen(location);
        startActivity(FullScreenDimmedExplanationActivity.getStartIntent(getActivity(), null,
                multipleTransactionsExplanation, location[0], location[1]));
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton button, Bundle dialogData) {
        switch (requestCode) {
            case EXIT_EDITING_REQUEST_CODE:
                // EXIT reports RESULT_CANCELED before onExit runs; SAVE replays a tap on the save
                // button so the full save path runs. Other request codes, including the warning
                // dialogs, are ignored.
                if (DialogButton.EXIT.equals(button)) {
                    finishWithResult(Activity.RESULT_CANCELED);
                    onExit();
                } else if (button.equals(DialogButton.SAVE)) {
                    saveButton.callOnClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Do nothing
    }

    protected void applyLanguage(Language language) {
        final Set<Integer> stringIds = new HashSet<>();
        // The dailyCount and monthlyCount values from limitInfo are resource ids added beside the
        // fixed ones; the set collapses the repeated world-profile id.
        stringIds.add(R.string.profile_label_geoProfileWorld);
        stringIds.add(R.string.profile_content_geoProfileWorldDescription);
        stringIds.add(R.string.core_button_save);
        stringIds.add(R.string.profile_label_cardNumber_format);
        stringIds.add(R.string.profile_label_geoProfileEurope);
        stringIds.add(R.string.profile_label_geoProfileWorld);
        stringIds.add(R.string.profile_label_currentLimit);
        stringIds.add(limitInfo.dailyCount);
        stringIds.add(limitInfo.monthlyCount);
        SparseArray<String> strings = LocaleUtils.getLocalizedStrings(getActivity(), language, stringIds, null);
        saveButton.setText(strings.get(R.string.core_button_save));
        numberView.setText(String.format(strings.get(R.string.profile_label_cardNumber_format), debitCard.cardNumber));
        limitTextView.setText(String.format(strings.get(R.string.profile_label_currentLimit)));
        // infoText takes the daily-count string here, but onMessageHidden sets it again when it
        // runs after this.
        infoText.setText(String.format(strings.get(limitInfo.dailyCount)));
    }

    @Override
    public void onLanguageChanged(Language language) {
        // Labels, including infoText, are redone in the new language; the other values stay as
        // they are.
        applyLanguage(language);
    }

    @Override
    protected int getLayoutId() {
        // This layout must provide every view id bound with @ViewId above, including the card
        // overview container.
        return R.layout.settings_debit_card_limit_edit_fragment;
    }
}
