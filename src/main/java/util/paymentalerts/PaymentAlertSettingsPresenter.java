/*
 * Edits payment alert thresholds for a single contract through four amount fields: two balance
 * limits, a withdrawal limit and a deposit limit. The constructor configures the fields and splits
 * the group that the repository holds for the contract into balance, debit and credit entries.
 * hideProgress writes those entries into the fields. showProgress reruns the three validators;
 * each one records a per-type validity flag in alertEnabledByType and enables push only while
 * every flag holds. runAction validates the form, builds a new group from the fields and saves it
 * only when it differs from currentSettings, replacing the stored copy on success.
 */
package util.paymentalerts;

import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Currency;
import com.calrinor.nl.mobile.payments.core.data.domain.amount.CurrencyRegistry;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AlertSettingsGroup;
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.PaymentAlertSettingData;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface.PaymentAlertsSettingsContract.PaymentAlertSettingFieldType;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface.PaymentAlertsSettingsContract.PaymentAlertsSettingsPresenter;
import com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface.PaymentAlertsSettingsContract.PaymentAlertsSettingsView;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.alertsettings.PaymentAlertSettingRepository;
import util.amount.PositiveAmountInputFilter;
import util.amount.SignedAmountInputFilter;
import util.analytics4.AnalyticsTracker;
import util.handler.StandardResultHandler;
import util.masking.ContractMasking;

/**
 * Presenter handling payment alert settings from the user with the Payment Alerts Service.
 * Features to:
 * - Load the payment settings of a selected account;
 * - Receive and set the selected payment account;
 * - Setting a threshold amount for the balance of the account, as well as for credits and debits on the account;
 * - Storing the user input.
 */
public class PaymentAlertSettingsPresenter
        implements PaymentAlertsSettingsView {

    /**
     * The euro symbol is prefixed or stripped by formatAmountText. zeroAmount is passed to every
     * field in bindView.
     */
    private static final String currencySymbol = Currency.EURO.getSymbol();
    private static final String zeroAmount = "0" + currencySymbol;

    private PaymentAlertsSettingsPresenter view;
    private Contract contract;
    private PaymentAlertSettingRepository settingsRepository;
    /**
     * Holds a validity flag per alert type. bindView seeds all three as true, but only when a view
     * is attached. If the map is empty, allAlertsEnabled returns true until a validator writes a
     * flag.
     */
    private EnumMap<PaymentAlertSettingData.AlertSettingType, Boolean> alertEnabledByType =
            new EnumMap<PaymentAlertSettingData.AlertSettingType, Boolean>(PaymentAlertSettingData.AlertSettingType.class);
    /**
     * These three entries start as the stored ones, but every buildSettings call replaces them.
     * buildSettings also runs from isWithdrawalEnabled, so the entries can hold unsaved values
     * from the fields.
     */
    private PaymentAlertSettingData balanceSetting;
    private PaymentAlertSettingData debitSetting;
    private PaymentAlertSettingData creditSetting;
    /**
     * The last saved group; it is null when the repository has none for the contract.
     * isWithdrawalEnabled and isBalanceHighEnabled compare against it.
     */
    private AlertSettingsGroup currentSettings;
    private AnalyticsTracker settingsTracker;

    public PaymentAlertSettingsPresenter(final Contract contract, final PaymentAlertSettingRepository settingsRepository, final PaymentAlertsSettingsPresenter view, final AnalyticsTracker settingsTracker) {
        this.view = view;
        this.contract = contract;
        this.settingsRepository = settingsRepository;
        this.settingsTracker = settingsTracker;

        // Field setup does not depend on the settings, so it runs before they are looked up.
        bindView();
        if (contract != null) {
            // With a null contract, or no stored group, all three entries stay null and
            // hideProgress hides every field.
            currentSettings = this.settingsRepository.findSettingByContract(this.contract);
            if (currentSettings != null) {
                sortSettingsByType();
            }
        }
    }

    @Override
    public void onShow() {

        if (isViewAttached()) {

            if (contract != null) {
                int iconRes = ContractViewBinder.placeholderIconRes(contract);
                LogoKey logoKey = ContractMasking.toProductKey(contract);
                SpannableStringBuilder amount = AmountSpanFormatter.boldAmountWithSymbol(contract.balanceAmount);
                String iban = ContractMasking.getMaskedNumber(contract);
                String displayName = ContractMasking.getDisplayName(contract);
                String productName = contract.productName;
                // The header shows the contract's icon, logo key, masked number, display name,
                // product name and bold balance.
                view.showConfirmation(iconRes, logoKey, displayName, productName, iban, amount);
            }

            // All fields are validated now, which sets the per-type flags and the view's
            // indicators.
            showProgress();

            // This overrides the push state that showProgress just set. Push is enabled only when
            // a saved group holds at least one alert, because isBalanceHighEnabled is true for a
            // missing or empty group.
            view.setPushEnabled(!isBalanceHighEnabled());
        }
    }

    @Override
    public void onHide() {
        if (isViewAttached()) {
            view.onRefresh();
            view = null;
        }
    }

    private boolean isViewAttached() {
        return view != null;
    }

    /**
     * Load settings for a payment alert account
     */
    private void sortSettingsByType() {
        List<PaymentAlertSettingData> list = currentSettings.getAlertSettings();
        if (list != null) {
            for (PaymentAlertSettingData setting : list) {
                // A later entry of the same type overwrites an earlier one. Types not listed here
                // are ignored, and a null list leaves all three entries null.
                switch (setting.getSettingType()) {
                    case BALANCE:
                        balanceSetting = setting;
                        break;
                    case DEBIT:
                        debitSetting = setting;
                        break;
                    case CREDIT:
                        creditSetting = setting;
                        break;
                }
            }
        }
    }

    /**
     * Setup the view on startup settings
     */
    private void bindView() {
        if (isViewAttached()) {

            // Balance limits may be negative, so they use the signed filter. Withdrawal and
            // deposit limits use the positive-only filter.
            view.setFieldFilters(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, zeroAmount, new InputFilter[]{new SignedAmountInputFilter()});
            view.setFieldFilters(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW, zeroAmount, new InputFilter[]{new SignedAmountInputFilter()});
            view.setFieldFilters(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING, zeroAmount, new InputFilter[]{new PositiveAmountInputFilter()});
            view.setFieldFilters(PaymentAlertSettingFieldType.DEPOSIT_SETTING, zeroAmount, new InputFilter[]{new PositiveAmountInputFilter()});

            view.setFieldLimit(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, fieldInputType(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH));
            view.setFieldLimit(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW, fieldInputType(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW));
            view.setFieldLimit(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING, fieldInputType(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING));
            view.setFieldLimit(PaymentAlertSettingFieldType.DEPOSIT_SETTING, fieldInputType(PaymentAlertSettingFieldType.DEPOSIT_SETTING));

            // Each type starts valid, so push is not blocked before the first validation.
            alertEnabledByType.put(PaymentAlertSettingData.AlertSettingType.BALANCE, true);
            alertEnabledByType.put(PaymentAlertSettingData.AlertSettingType.CREDIT, true);
            alertEnabledByType.put(PaymentAlertSettingData.AlertSettingType.DEBIT, true);
        }
    }

    /**
     * Present the settings from the service on the view
     */
    @Override
    public void hideProgress() {
        if (isViewAttached()) {
            // Both balance fields depend on the single balance entry, so they are shown or hidden
            // together.
            view.setFieldVisible(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, balanceSetting != null);
            view.setFieldVisible(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW, balanceSetting != null);
            view.setFieldVisible(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING, debitSetting != null);
            view.setFieldVisible(PaymentAlertSettingFieldType.DEPOSIT_SETTING, creditSetting != null);

            // Passing true adds the currency symbol to each field's text.
            updateBalanceHighText(true);
            updateBalanceLowText(true);
            updateWithdrawalText(true);
            updateDepositText(true);
        }
    }

    @Override
    public void setFieldEnabled(final PaymentAlertSettingFieldType fieldType, final boolean enabled) {
        // Both arguments are ignored. Push is enabled only when the form differs from
        // currentSettings and every field is valid. The change check calls buildSettings, which
        // replaces the three setting entries.
        view.setPushEnabled(isWithdrawalEnabled() && isBalanceLowEnabled());
    }

    @Override
    public void setFieldFlag(final PaymentAlertSettingFieldType fieldType, final String amount, final boolean empty) {
        // The flag is inverted before formatting. With amount "0050", empty=true gives "50" and
        // empty=false gives "€50".
        final String alertText = formatAmountText(amount, !empty);
        if (isViewAttached()) {
            switch (fieldType) {
                // The HIGH field text goes to onBalanceLowChanged, which is the same routing that
                // updateBalanceHighText uses.
                case BALANCE_SETTING_HIGH:
                    view.onBalanceLowChanged(alertText);
                    break;
                case BALANCE_SETTING_LOW:
                    view.onBalanceHighChanged(alertText);
                    break;
                case WITHDRAWAL_SETTING:
                    view.onWithdrawalChanged(alertText);
                    break;
                case DEPOSIT_SETTING:
                    view.onDepositChanged(alertText);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setFieldValue(final PaymentAlertSettingFieldType fieldType, final String minFieldValue, final String value) {

        // In showProgress, minFieldValue is the HIGH field and value is the LOW field. Example:
        // HIGH "€100" and LOW "€20" parse to 100 and 20, and the range is valid because 100 is not
        // below 20.
        final Amount amount = parseAmount(minFieldValue);
        final Amount valueAmount = parseAmount(value);
        final boolean valid = isBalanceRangeValid(valueAmount, amount);
        if (isViewAttached()) {
            // When the balance field is enabled and both limits are blank, the range is invalid.
            // That state is reported through setDepositEnabled instead of the per-field setters.
            if (view.isFieldEnabled(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH) && amount == null && valueAmount == null) {
                view.setDepositEnabled(!valid);
            } else {
                switch (fieldType) {
                    case BALANCE_SETTING_HIGH:
                        view.setBalanceHighEnabled(!valid);
                        break;
                    case BALANCE_SETTING_LOW:
                        view.setWithdrawalEnabled(!valid);
                        break;
                    default:
                        break;
                }
            }
            // The BALANCE flag is written whichever fieldType was passed, so a later call for
            // either balance field replaces it.
            alertEnabledByType.put(PaymentAlertSettingData.AlertSettingType.BALANCE, valid);
            view.setPushEnabled(allAlertsEnabled());
        }

    }

    @Override
    public void showMessage(final String value) {
        final Amount amount = parseAmount(value);
        final boolean valid = isWithdrawalValid(amount);
        if (isViewAttached()) {
            // The view receives the inverse of validity. The DEBIT flag then updates the push
            // state together with the other two flags.
            view.setNotificationsEnabled(!valid);
            alertEnabledByType.put(PaymentAlertSettingData.AlertSettingType.DEBIT, valid);
            view.setPushEnabled(allAlertsEnabled());
        }
    }

    @Override
    public void showTitle(final String value) {
        final Amount amount = parseAmount(value);
        final boolean valid = isDepositValid(amount);
        if (isViewAttached()) {
            // The view receives the inverse of validity. The CREDIT flag then updates the push
            // state together with the other two flags.
            view.setEmailEnabled(!valid);
            alertEnabledByType.put(PaymentAlertSettingData.AlertSettingType.CREDIT, valid);
            view.setPushEnabled(allAlertsEnabled());
        }
    }

    /**
     * The balance range is valid when the balance alert is off, when only one limit is given,
     * or when the second limit is not below the first.
     */
    private boolean isBalanceRangeValid(final Amount valueAmount, final Amount amount) {
        // A disabled balance field counts as valid. Example with the field enabled: HIGH 10 and
        // LOW 50 is invalid, one blank limit is valid, and both blank is invalid.
        if (!view.isFieldEnabled(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH)) {
            return true;
        } else {
            if (valueAmount != null && amount != null) {
                return !(amount.compareValue(valueAmount) < 0);
            } else {
                return !(valueAmount == null && amount == null);
            }
        }
    }

    private boolean isWithdrawalValid(final Amount amount) {
        // Valid when the field is disabled or its text parses to an amount. An enabled blank
        // field, or one holding "12,50", is invalid.
        return !view.isFieldEnabled(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING) || amount != null;
    }

    private boolean isDepositValid(final Amount amount) {
        return !view.isFieldEnabled(PaymentAlertSettingFieldType.DEPOSIT_SETTING) || amount != null;
    }

    @Override
    public void showProgress() {
        // The read order matters: the HIGH value is passed to setFieldValue as minFieldValue and
        // the LOW value as value.
        final String minFieldValue = view.getFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH);
        final String maxFieldValue = view.getFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW);

        setFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH, minFieldValue, maxFieldValue);

        final String messageValue = view.getFieldValue(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING);
        showMessage(messageValue);

        final String titleValue = view.getFieldValue(PaymentAlertSettingFieldType.DEPOSIT_SETTING);
        showTitle(titleValue);

    }

    private int fieldInputType(final PaymentAlertSettingFieldType field) {
        // Every field gets a number keyboard. Only the two balance fields add the signed flag for
        // a minus key; the other fields keep the initial value, so no default case is needed.
        int type = InputType.TYPE_CLASS_NUMBER;
        switch (field) {
            case BALANCE_SETTING_HIGH:
            case BALANCE_SETTING_LOW:
                type |= InputType.TYPE_NUMBER_FLAG_SIGNED;
                break;
        }
        return type;
    }

    public void updateBalanceHighText(boolean empty) {
        String balanceHigh = "";
        if (balanceSetting != null) {
            // The text of the HIGH field comes from the entry's low limit, because
            // createBalanceSetting stores the HIGH field's value with setLowLimit.
            balanceHigh = String.valueOf(balanceSetting.getLowLimit());
        }
        final String alertText = formatAmountText(balanceHigh, empty);
        if (isViewAttached()) {
            view.onBalanceLowChanged(alertText);
        }
    }

    public void updateBalanceLowText(boolean empty) {
        String balanceLow = "";
        if (balanceSetting != null) {
            // The text of the LOW field comes from the entry's limit, because createBalanceSetting
            // stores the LOW field's value with setLimit.
            balanceLow = String.valueOf(balanceSetting.getLimit());
        }
        final String alertText = formatAmountText(balanceLow, empty);
        if (isViewAttached()) {
            view.onBalanceHighChanged(alertText);
        }
    }

    public void updateWithdrawalText(boolean empty) {
        String withdrawal = "";
        if (debitSetting != null) {
            // Withdrawal and deposit both come from the high limit of their own entry; a missing
            // entry gives an empty field.
            withdrawal = String.valueOf(debitSetting.getHighLimit());
        }
        final String alertText = formatAmountText(withdrawal, empty);
        if (isViewAttached()) {
            view.onWithdrawalChanged(alertText);
        }
    }

    public void updateDepositText(boolean empty) {
        String deposit = "";
        if (creditSetting != null) {
            deposit = String.valueOf(creditSetting.getHighLimit());
        }
        final String alertText = formatAmountText(deposit, empty);
        if (isViewAttached()) {
            view.onDepositChanged(alertText);
        }
    }

    /**
     * Formats provided input amount in a string form for editing in a field
     *
     * @param value input string value
     * @param empty true to prefix the currency symbol, false to strip it
     * @return formatted string value without leading zeros
     */
    private String formatAmountText(String value, boolean empty) {
        // The negative lookahead keeps a lone zero: "000" becomes "0" and "007" becomes "7". A
        // value that starts with the symbol is left unchanged by this step.
        String amountText = value.replaceFirst("^0+(?!$)", "");
        if (!empty) {
            return amountText.replace(currencySymbol, ""); //remove currency symbol
        } else if (!TextUtils.isEmpty(amountText) && !amountText.startsWith(currencySymbol)) {
            return currencySymbol + amountText;
        }
        return amountText;
    }

    /**
     * Parses the number in an input value into an amount
     *
     * @param value the input string value of amount to parse
     * @return the parsed amount, or null when no whole number can be read
     */
    private Amount parseAmount(String value) {
        Amount amount = null;
        // Only leading characters other than digits and minus are removed, so "€-25" becomes
        // "-25". Anything after the number, as in "12,50", makes Long.valueOf throw and the result
        // null. A lone "-" or a bare symbol also gives null.
        final String amountStr = TextUtils.isEmpty(value) ? "": value.replaceAll("^[^-0-9]+", ""); //remove leading non-number characters
        Long amountValue = null;
        if (!TextUtils.isEmpty(amountStr)) {
            try {
                amountValue = Long.valueOf(amountStr);
                amount = new Amount(amountValue, CurrencyRegistry.DEFAULT_CODE);
            } catch (NumberFormatException ex) {

            }
        }
        return amount;
    }

    private AlertSettingsGroup buildSettings() {
        if (isViewAttached()) {
            // The group is built from the current field text, not from the stored entries.
            // Disabled or invalid fields are left out, and null is returned while no view is
            // attached.
            AlertSettingsGroup alertSettings = new AlertSettingsGroup();
            final Amount minFieldValue = parseAmount(view.getFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH));
            final Amount maxFieldValue = parseAmount(view.getFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW));

            final Amount message = parseAmount(view.getFieldValue(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING));
            final Amount title = parseAmount(view.getFieldValue(PaymentAlertSettingFieldType.DEPOSIT_SETTING));

            List<PaymentAlertSettingData> settingList = new ArrayList<>();
            // A balance entry needs the field enabled and a valid range. One blank limit is
            // allowed and stays unset in the entry.
            if (view.isFieldEnabled(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH) && isBalanceRangeValid(maxFieldValue, minFieldValue)) {
                settingList.add(createBalanceSetting(minFieldValue, maxFieldValue));
            }
            if (view.isFieldEnabled(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING) && isWithdrawalValid(message)) {
                settingList.add(createDebitSetting(message));
            }
            if (view.isFieldEnabled(PaymentAlertSettingFieldType.DEPOSIT_SETTING) && isDepositValid(title)) {
                settingList.add(createCreditSetting(title));
            }
            alertSettings.setAlertSettings(settingList);
            // The contract's IBAN is used as the group's title.
            alertSettings.setTitle(contract.contractIban);
            return alertSettings;
        }
        return null;
    }

    private PaymentAlertSettingData createBalanceSetting(final Amount minBalance, final Amount maxBalance) {
        // The shared balanceSetting field is replaced, not a local copy. Only this entry is marked
        // enabled; the debit and credit entries never call setEnabled.
        balanceSetting = new PaymentAlertSettingData();
        balanceSetting.setSettingType(PaymentAlertSettingData.AlertSettingType.BALANCE);
        balanceSetting.setEnabled(true);
        if (minBalance != null) {
            balanceSetting.setLowLimit((int) minBalance.getCents());
        }
        if (maxBalance != null) {
            balanceSetting.setLimit((int) maxBalance.getCents());
        }
        return balanceSetting;
    }

    private PaymentAlertSettingData createDebitSetting(final Amount debit) {
        debitSetting = new PaymentAlertSettingData();
        debitSetting.setSettingType(PaymentAlertSettingData.AlertSettingType.DEBIT);
        if (debit != null) {
            debitSetting.setHighLimit((int) debit.getCents());
        }
        return debitSetting;
    }

    private PaymentAlertSettingData createCreditSetting(final Amount credit) {
        creditSetting = new PaymentAlertSettingData();
        creditSetting.setSettingType(PaymentAlertSettingData.AlertSettingType.CREDIT);
        if (credit != null) {
            creditSetting.setHighLimit((int) credit.getCents());
        }
        return creditSetting;
    }

    private boolean allAlertsEnabled() {
        // An empty map yields true, and the loop stops at the first false flag.
        boolean allAlertsEnabled = true;
        for (EnumMap.Entry<PaymentAlertSettingData.AlertSettingType, Boolean> entry : alertEnabledByType.entrySet()) {
            if (!entry.getValue()) {
                allAlertsEnabled = false;
                break;
            }
        }
        return allAlertsEnabled;
    }

    @Override
    public boolean isBalanceLowEnabled() {
        boolean lowEnabled;
        // Check whether all the set ranges are valid
        boolean balanceValid = isBalanceRangeValid(parseAmount(view.getFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_LOW)), parseAmount(view.getFieldValue(PaymentAlertSettingFieldType.BALANCE_SETTING_HIGH)));
        boolean withdrawalValid = isWithdrawalValid(parseAmount(view.getFieldValue(PaymentAlertSettingFieldType.WITHDRAWAL_SETTING)));
        boolean depositValid = isDepositValid(parseAmount(view.getFieldValue(PaymentAlertSettingFieldType.DEPOSIT_SETTING)));

        lowEnabled = balanceValid && withdrawalValid && depositValid;
        // The form counts as valid only when the balance range, withdrawal and deposit checks all
        // pass.
        return lowEnabled && true;
    }

    @Override
    public boolean isBalanceHighEnabled() {
        boolean highEnabled = true;

        if (currentSettings != null && currentSettings.getAlertSettings() != null) {
            // The result is true when there is no saved group or its alert list is null or empty;
            // it turns false once any alert has been saved.
            highEnabled = currentSettings.getAlertSettings().isEmpty();
        }
        return highEnabled && true;
    }

    @Override
    public boolean isWithdrawalEnabled() {
        AlertSettingsGroup builtSettings = buildSettings();
        // Change detection relies on AlertSettingsGroup.equals. With no saved group, any built
        // group counts as a change, and a null build (view detached) does not.
        return currentSettings == null ? builtSettings != null : !currentSettings.equals(builtSettings);
    }

    /**
     * Validates the form and, when it is valid, saves the changed settings through the settings repository.
     */
    @Override
    public void runAction(StandardResultHandler<Void> handler) {
        if (isViewAttached()) {
            view.onFiltersSet();
            // The form is revalidated so the indicators are current. An invalid form is not saved,
            // and the handler is never called.
            showProgress();
            if (isBalanceLowEnabled()) {
                saveSettings(handler);
            }
        }
    }

    @Override
    public void refreshSettings() {
        // The settings tracker is the only object called here; the view is not touched.
        settingsTracker.trackPushPermissionCheck();
    }

    @Override
    public void setBalanceLowEnabled(final boolean enabled) {
        settingsTracker.trackToggleSound(enabled);
    }

    @Override
    public void setBalanceHighEnabled(final boolean enabled) {
        settingsTracker.trackToggleBadge(enabled);
    }

    @Override
    public void setWithdrawalEnabled(final boolean enabled) {
        settingsTracker.trackToggleVibration(enabled);
    }

    @Override
    public void loadSettings() {
        settingsTracker.trackPushOpened();
    }

    private void saveSettings(final StandardResultHandler<Void> handler) {
        // Unchanged settings only call onResetClicked, and the handler is never called. The check
        // itself builds the group once, and a second build follows for the save.
        if (!isWithdrawalEnabled()) {
            this.view.onResetClicked();
        } else {
            final AlertSettingsGroup alertSettings = buildSettings();

            this.view.onCancelClicked();

            if (alertSettings != null) {
                settingsRepository.saveSetting(alertSettings, new StandardResultHandler<Void>() {
                    @Override
                    public void onResult(Void object) {
                        // On success the saved group becomes the baseline for later change checks
                        // and replaces the repository's copy for the contract. On error
                        // currentSettings keeps its old value.
                        currentSettings = alertSettings;
                        settingsRepository.replaceSetting(contract, alertSettings);
                        handler.onResult(null);
                    }

                    @Override
                    public void onError(ServerDataException exception) {
                        handler.onError(exception);
                    }
                });
            }
        }
    }
}
