/*
 * Edits the payment alert settings for one contract: a balance row with a higher and a lower
 * threshold, a withdrawal row and a deposit row, shown under an account header. The fragment acts
 * as the view, and the object held in the presenter field, a PaymentAlertSettingsPresenter built
 * from the contract, the repository, this fragment and the analytics tracker, keeps the state. The
 * rows' listener callbacks pass switch states, values and focus changes to the presenter. The
 * presenter calls back into the fragment to fill the header, set input filters, hints and limits,
 * show row errors and enable the save button. Saving, from the button or the quit dialog, calls
 * runAction; on success the settings are reloaded, a result intent holding the contract is set,
 * and the activity finishes.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.BalanceSettingsRow;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.DepositSettingsRow;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.WithdrawalSettingsRow;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface.PaymentAlertsSettingsContract;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface.PaymentAlertsSettingsContract.PaymentAlertSettingFieldType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.eldevex.framework.error.exception.ServerDataException;

import util.alertsettings.PaymentAlertSettingRepository;
import util.analytics4.AnalyticsTracker;
import util.callback7.TaskCallback;
import util.inject.ViewId;
import util.error.ErrorDialog;
import org.koin.java.KoinJavaComponent;
import util.parcel.ContextUtils;
import util.paymentalerts.PaymentAlertSettingsPresenter;
import util.handler.FragmentTaskHandler;

/**
 * Settings screen for Payment Alerts.
 */
public class PaymentAlertSettingsFragment extends ContentStateFragment implements View.OnClickListener,
        ViewTreeObserver.OnGlobalLayoutListener, BalanceSettingsRow.Listener, DepositSettingsRow.Listener,
        WithdrawalSettingsRow.Listener, PaymentAlertsSettingsContract.PaymentAlertsSettingsPresenter, ButtonDialogFragment.DialogCallback
{
    // Constants
    //----------------------------
    public static final int ARG_MESSAGE_BOX = 101;

    // Views
    //----------------------------
    @ViewId(value = R.id.root_layout)
    private ViewGroup rootLayout;

    /**
     * The fields marked with ViewId are bound to the views with the given ids from getLayoutId's
     * layout and are used from onViewCreated onward.
     */
    @ViewId(value = R.id.account_logo)
    private LogoView accountLogo;

    @ViewId(value = R.id.account_name)
    private TextView accountName;

    @ViewId(value = R.id.account_type)
    private TextView accountType;

    @ViewId(value = R.id.account_number)
    private TextView accountNumber;

    @ViewId(value = R.id.account_balance)
    private TextSwitcher accountBalance;

    @ViewId(value = R.id.balance_settings_row)
    private BalanceSettingsRow balanceSettingsRow;

    @ViewId(value = R.id.withdrawal_settings_row)
    private WithdrawalSettingsRow withdrawalSettingsRow;

    @ViewId(value = R.id.deposit_settings_row)
    private DepositSettingsRow depositSettingsRow;

    @ViewId(value = R.id.bottom_docked_container)
    private ViewGroup bottomDockedContainer;

    @ViewId(value = R.id.alerts_save_button)
    private TextView alertsSaveButton;

    /**
     * Kept across view recreation, because onViewCreated builds it only while it is null.
     * onRefresh clears it so that the next onViewCreated builds a new one.
     */
    private PaymentAlertsSettingsContract.PaymentAlertsSettingsView presenter;
    /**
     * Contract read from the arguments and written back into the result intent after a successful
     * save.
     */
    private Contract contract;

    // Fragment implementation
    //----------------------------

    /**
     * Creates a new instance.
     */
    public static PaymentAlertSettingsFragment newInstance(Bundle arguments)
    {
        // A null bundle is replaced by an empty one, so getArguments is not null. In that case the
        // "contract" lookup in onViewCreated yields null.
        PaymentAlertSettingsFragment fragment = new PaymentAlertSettingsFragment();
        // Initialize the arguments.
        fragment.setArguments(arguments == null ? new Bundle() : arguments);

        return fragment;
    }

    /**
     * Bundle for newInstance, with the contract stored under the "contract" key.
     */
    public static Bundle createArguments(Contract contract)
    {
        Bundle bundle = new Bundle();

        bundle.putParcelable("contract", contract);

        return bundle;
    }
    /**
     * Reads the contract from the result intent that onMessageHidden sets.
     */
    public static Contract getContract(Intent intent)
    {
        return intent.getParcelableExtra("contract");
    }

    /**
     * Reads the flag that onMessageHidden stores. It is true when the extra is absent.
     */
    public static boolean getAllSettingsOffIndicator(Intent intent) {

        return intent.getBooleanExtra("all_settings_off_indicator", true);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Registers the keyboard watcher in onGlobalLayout. It is removed again in onDestroy.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);

        balanceSettingsRow.setListener(this);
        withdrawalSettingsRow.setListener(this);
        depositSettingsRow.setListener(this);


        contract = getArguments().getParcelable("contract");

        if (presenter == null)
        {
            // The presenter receives this fragment, so from here on it can call the setters below.
            presenter = new PaymentAlertSettingsPresenter(contract, KoinJavaComponent.get(PaymentAlertSettingRepository.class), this, KoinJavaComponent.get(AnalyticsTracker.class));
        }

        // hideProgress is called only on the first creation, not when the fragment is recreated.
        // onShow then runs every time the view is created.
        if (!isRecreated())
        {
            presenter.hideProgress();
        }

        presenter.onShow();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        if (presenter != null)
        {
            // Pairs with onShow in onViewCreated. It is skipped if no presenter was ever built or
            // if onRefresh has just cleared it.
            presenter.onHide();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Removes the listener added in onViewCreated, so onGlobalLayout is no longer called after
        // destruction.
        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onRefresh()
    {
        presenter = null;
    }

    @Override
    public void showConfirmation(final int iconResource, final LogoKey logoKey, final String accountNameText, final String accountTypeText, final String accountNumberText, final SpannableStringBuilder accountBalanceText)
    {
        // The drawable from iconResource is passed as the placeholder together with logoKey.
        // TextSwitcher.setCurrentText replaces the balance without playing the switch animation.
        accountLogo.loadLogoPlaceholder(getResources().getDrawable(iconResource), logoKey);
        accountName.setText(accountNameText);
        accountType.setText(accountTypeText);
        accountNumber.setText(accountNumberText);
        accountBalance.setCurrentText(accountBalanceText);
    }

    @Override
    public void setFieldFilters(PaymentAlertSettingFieldType fieldType, String fieldTitle, InputFilter[] filters)
    {
        // Sends filters and hint to the input that matches the field type. The two balance types
        // address the two inputs of the same row.
        switch (fieldType)
        {
            case BALANCE_SETTING_HIGH:
                balanceSettingsRow.setHigherValueInputFilters(filters);
                balanceSettingsRow.setHigherValueInputHint(fieldTitle);
                break;
            case BALANCE_SETTING_LOW:
                balanceSettingsRow.setLowerValueInputFilters(filters);
                balanceSettingsRow.setLowerValueInputHint(fieldTitle);
                break;
            case WITHDRAWAL_SETTING:
                withdrawalSettingsRow.setValueInputFilters(filters);
                withdrawalSettingsRow.setValueInputHint(fieldTitle);
                break;
            case DEPOSIT_SETTING:
                depositSettingsRow.setValueInputFilters(filters);
                depositSettingsRow.setValueInputHint(fieldTitle);
                break;
            default:
                break;
        }
    }

    @Override
    public void setFieldLimit(PaymentAlertSettingFieldType fieldType, int bufferLimit)
    {
        // Passes bufferLimit to the matching input's setter and leaves its meaning to the row.
        switch (fieldType)
        {
            case BALANCE_SETTING_HIGH:
                balanceSettingsRow.setHigherValueInputType(bufferLimit);
                break;
            case BALANCE_SETTING_LOW:
                balanceSettingsRow.setLowerValueInputType(bufferLimit);
                break;
            case WITHDRAWAL_SETTING:
                withdrawalSettingsRow.setValueInputType(bufferLimit);
                break;
            case DEPOSIT_SETTING:
                depositSettingsRow.setValueInputType(bufferLimit);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBalanceLowChanged(String value)
    {
        balanceSettingsRow.setHigherValueInput(value);
    }

    @Override
    public void onBalanceHighChanged(String value)
    {
        balanceSettingsRow.setLowerValueInput(value);
    }

    @Override
    public void setBalanceHighEnabled(boolean isAnyFieldInvalid)
    {
        balanceSettingsRow.showError(BalanceSettingsRow.BalanceErrorType.HIGH_VALUE_ERROR, isAnyFieldInvalid);
    }

    @Override
    public void setWithdrawalEnabled(boolean isWithdrawalInvalid)
    {
        balanceSettingsRow.showError(BalanceSettingsRow.BalanceErrorType.LOW_VALUE_ERROR, isWithdrawalInvalid);
    }

    @Override
    public void setDepositEnabled(boolean isDepositInvalid)
    {
        balanceSettingsRow.showError(BalanceSettingsRow.BalanceErrorType.GENERAL_ERROR, isDepositInvalid);
    }

    @Override
    public void setNotificationsEnabled(boolean isNotificationsInvalid)
    {
        withdrawalSettingsRow.showError(isNotificationsInvalid);
    }

    @Override
    public void setEmailEnabled(boolean isEmailInvalid)
    {
        depositSettingsRow.showError(isEmailInvalid);
    }

    @Override
    public void onInputFocusChanged(BalanceSettingsRow.BalanceInputFieldType inputType, String higherValue, String lowerValue, boolean hasFocus, boolean isAutoClose)
    {
        switch (inputType)
        {
            case HIGH_VALUE_INPUT:
                // The focus flag is updated for the input that sent the event. The value each flag
                // carries is that input's own text, but setFieldValue always receives both
                // thresholds.
                presenter.setFieldFlag(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, higherValue, hasFocus);

                // The presenter's field value is set only when the row reports auto-close.
                // Otherwise only the focus flag is updated.
                if (isAutoClose)
                {
                    presenter.setFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, higherValue, lowerValue);
                }
                break;
            case LOW_VALUE_INPUT:
                presenter.setFieldFlag(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW, lowerValue, hasFocus);

                if (isAutoClose)
                {
                    presenter.setFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW, higherValue, lowerValue);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchChanged3(boolean balanceSettingEnabled) {
        // The switch state is shown on the row, stored as the enabled state of the balance field,
        // and then passed on through updateBalanceAlert.
        balanceSettingsRow.setActive(balanceSettingEnabled);
        presenter.setFieldEnabled(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, balanceSettingEnabled);
        updateBalanceAlert(balanceSettingEnabled);
    }

    @Override
    public void onInputClicked(BalanceSettingsRow.BalanceInputFieldType inputType, String higherValue, String lowerValue)
    {
        switch (inputType)
        {
            case HIGH_VALUE_INPUT:
                // A click is handled like a gained focus, and the value is always pushed to the
                // presenter, unlike in onInputFocusChanged where that waits for auto-close.
                presenter.setFieldFlag(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, higherValue, true);
                presenter.setFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, higherValue, lowerValue);
                break;
            case LOW_VALUE_INPUT:
                presenter.setFieldFlag(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW, lowerValue, true);
                presenter.setFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW, higherValue, lowerValue);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchChanged(boolean withdrawalEnabled)
    {
        withdrawalSettingsRow.setActive(withdrawalEnabled);
        presenter.setFieldEnabled(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING, withdrawalEnabled);
        updateWithdrawalAlert(withdrawalEnabled);
    }

    @Override
    public void onValueFocusChanged(String value, boolean hasFocus)
    {
        // The focus flag is always updated. showMessage is called only when focus is lost, so
        // typing while focused does not call it.
        presenter.setFieldFlag(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING, value, hasFocus);

        if (!hasFocus)
        {
            presenter.showMessage(value);
        }
    }

    @Override
    public void onValueClicked(String value)
    {
        // A click counts as focus and calls showMessage right away.
        presenter.setFieldFlag(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING, value, true);
        presenter.showMessage(value);
    }

    @Override
    public void onWithdrawalChanged(String value)
    {
        withdrawalSettingsRow.setValueInput(value);
    }

    @Override
    public void onSwitchChanged2(boolean depositSettingEnabled)
    {
        depositSettingsRow.setActive(depositSettingEnabled);
        presenter.setFieldEnabled(PaymentAlertSettingFieldType.DEPOSIT_SETTING, depositSettingEnabled);
        updateDepositAlert(depositSettingEnabled);
    }

    @Override
    public void onValueFocusChanged2(String value, boolean hasFocus)
    {
        // Same pattern as the withdrawal value, except that showTitle is called on focus loss or
        // click.
        presenter.setFieldFlag(PaymentAlertSettingFieldType.DEPOSIT_SETTING, value, hasFocus);

        if (!hasFocus)
        {
            presenter.showTitle(value);
        }
    }

    @Override
    public void onValueClicked2(String value)
    {
        presenter.setFieldFlag(PaymentAlertSettingFieldType.DEPOSIT_SETTING, value, true);
        presenter.showTitle(value);
    }

    @Override
    public void onDepositChanged(String value)
    {
        depositSettingsRow.setValueInput(value);
    }

    @Override
    public void setFieldVisible(PaymentAlertSettingFieldType fieldType, boolean isEnabled)
    {
        // Both balance types switch the same row, so they cannot differ in visibility.
        switch (fieldType)
        {
            case BALANCE_SETTING_HIGH:
            case BALANCE_SETTING_LOW:
                balanceSettingsRow.setActive(isEnabled);
                break;
            case WITHDRAWAL_SETTING:
                withdrawalSettingsRow.setActive(isEnabled);
                break;
            case DEPOSIT_SETTING:
                depositSettingsRow.setActive(isEnabled);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isFieldEnabled(PaymentAlertSettingFieldType fieldType)
    {
        // Starts as false, so a type with no matching case reports disabled. HIGH and LOW read the
        // same row, so they always agree.
        boolean enabled = false;
        switch (fieldType)
        {
            case BALANCE_SETTING_HIGH:
                enabled = balanceSettingsRow.isActive();
                break;
            case BALANCE_SETTING_LOW:
                enabled = balanceSettingsRow.isActive();
                break;
            case WITHDRAWAL_SETTING:
                enabled = withdrawalSettingsRow.isActive();
                break;
            case DEPOSIT_SETTING:
                enabled = depositSettingsRow.isActive();
                break;
        }
        return enabled;
    }

    @Override
    public String getFieldValue(PaymentAlertSettingFieldType fieldType)
    {
        // Stays null for a field type with no matching case.
        String value = null;
        switch (fieldType)
        {
            case BALANCE_SETTING_HIGH:
                value = balanceSettingsRow.getHigherValueInput();
                break;
            case BALANCE_SETTING_LOW:
                value = balanceSettingsRow.getLowerValueInput();
                break;
            case WITHDRAWAL_SETTING:
                value = withdrawalSettingsRow.getValueInput();
                break;
            case DEPOSIT_SETTING:
                value = depositSettingsRow.getValueInput();
                break;
        }
        return value;
    }

    @Override
    public void onFiltersSet()
    {
        // getCurrentFocus returns null when no view has focus. When a view does have focus, the
        // keyboard is hidden and the focus is cleared.
        View view = getActivity().getCurrentFocus();

        if (view != null)
        {
            ContextUtils.hideKeyboard(view);
            view.clearFocus();
        }


    }

    @Override
    public void onResetClicked()
    {
        // Finishes the host activity. This is used both to leave without saving and as the last
        // step after a successful save.
        getActivity().finish();
    }

    @Override
    public void onCancelClicked()
    {
        showLoading();
    }

    public void onMessageHidden()
    {
        // The settings are reloaded and loading is hidden before the result is built. setResult
        // must run before finish for the result to reach the calling activity.
        resetInputs();
        hideLoading();

        Intent intent = new Intent();
        intent.putExtra("contract", contract);
        // Stored under the key that getAllSettingsOffIndicator reads. The value is the presenter's
        // balance-high state at this moment.
        intent.putExtra("all_settings_off_indicator", presenter.isBalanceHighEnabled());


        getActivity().setResult(Activity.RESULT_OK, intent);
        onResetClicked();
    }

    /**
     * Shows the specified server error.
     *
     * @param ex the specified server error
     */
    public void showError(ServerDataException ex)
    {
        // Wraps the server error in an ErrorDialog and hands it to the inherited showError.
        ErrorDialog dialog = new ErrorDialog(getActivity(), ex);
        showError(dialog);
    }

    @Override
    public void setPushEnabled(final boolean enabled)
    {
        // When enabled is false, null is passed instead of this, so the button's clicks are not
        // routed to onClick.
        com.appdynamics.eumagent.runtime.c_2.a(alertsSaveButton, enabled ? this : null);
        alertsSaveButton.setEnabled(enabled);
    }

    public void setBottomContainerVisible(final boolean isVisible)
    {
        // GONE removes the docked container from the layout entirely, while the keyboard is up.
        bottomDockedContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view)
    {
        // alerts_save_button is the only id handled here, so clicks on any other view do nothing.
        if (view.getId() == R.id.alerts_save_button)
        {
            saveSettings();
        }
    }

    @Override
    public void onButtonClicked(int requestCode, DialogButton type, Bundle arguments)
    {
        // Only answers from the quit warning, which uses request code ARG_MESSAGE_BOX, are
        // handled. CANCEL and other buttons leave the screen open.
        if (requestCode == ARG_MESSAGE_BOX)
        {
            if (type.equals(DialogButton.SAVE))
            {
                saveSettings();
            }
            else if (type.equals(DialogButton.NOT_SAVE))
            {
                onResetClicked();
            }
        }
    }

    @Override
    public void onCancelled(int requestCode)
    {
        // Not used
    }

    @Override
    public boolean isActive()
    {
        // Back is intercepted only when the presenter reports both balance-low and withdrawal as
        // enabled. In that case the quit warning asks whether to save, and true is returned.
        // Otherwise the base handling decides.
        if (presenter.isBalanceLowEnabled() && presenter.isWithdrawalEnabled())
        {
            showQuitWarning();
            // Handle back action
            return true;
        }

        return super.isActive();
    }

    private void saveSettings()
    {
        // A successful run ends the screen through onMessageHidden. A failure is recorded with
        // Crashlytics, shown as an error dialog, and the screen stays open.
        presenter.runAction(new FragmentTaskHandler(this, new TaskCallback<Void>()
        {
            @Override
            public void onResult(final Void result)
            {
                onMessageHidden();
            }

            @Override
            public void onError(final ServerDataException ex)
            {
                FirebaseCrashlytics.getInstance().recordException(ex);
                showError(ex);
            }
        }));
    }

    private void showQuitWarning()
    {
        // A cancelable dialog with save, don't save and cancel buttons. Its answer comes back
        // through onButtonClicked with ARG_MESSAGE_BOX.
        new MessageBoxBuilder()
                .setMessage(getResources().getString(R.string.paymentAlerts_contents_textQuitWarning))
                .setButtons(DialogButtonType.SAVE_NOT_SAVE_CANCEL)
                .setCancelable(true)
                .show(this, ARG_MESSAGE_BOX, this);
    }

    @Override
    public void onGlobalLayout()
    {
        // Runs on every layout pass. The presenter is checked for null because onRefresh can clear
        // it while the listener is still registered.
        final boolean isKeyboardVisible = ContextUtils.isKeyboardVisible(rootLayout);

        if (!isKeyboardVisible && presenter != null)
        {
            presenter.showProgress();
        }

        // The docked container with the save button is hidden while the keyboard is visible and
        // shown again when it closes.
        setBottomContainerVisible(!isKeyboardVisible);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.payment_alert_settings_fragment;
    }

    @Override
    protected void onResumed()
    {
        // The null check covers a resume that follows onRefresh, before onViewCreated has built a
        // new presenter.
        if (presenter != null)
        {
            presenter.refreshSettings();
        }
    }

    // Private methods
    //----------------------------
    private void updateBalanceAlert(boolean isEnabled)
    {
        presenter.setBalanceLowEnabled(isEnabled);
    }

    private void updateDepositAlert(boolean isEnabled)
    {
        presenter.setBalanceHighEnabled(isEnabled);
    }

    private void updateWithdrawalAlert(boolean isEnabled)
    {
        presenter.setWithdrawalEnabled(isEnabled);
    }

    private void resetInputs(){
        // Asks the presenter to load the settings again. It is called from onMessageHidden before
        // the result is returned.
        presenter.loadSettings();
    }
}
