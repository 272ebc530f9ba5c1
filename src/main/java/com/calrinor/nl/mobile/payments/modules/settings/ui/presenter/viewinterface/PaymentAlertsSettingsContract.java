/*
 * Declares the presenter and view pair for payment alert settings, with four amount fields keyed
 * by PaymentAlertSettingFieldType. The presenter receives per-field value changes as strings,
 * enable switches for fields and notification channels, and reset and cancel clicks. The view
 * shows values, flags, enabled states, progress and messages, and answers which fields are
 * enabled. Both sides also extend listener interfaces, so refresh and visibility events reach them
 * through those parents.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;

import util.listeners2.RefreshListener;
import util.listeners2.VisibilityListener;
import util.handler.StandardResultHandler;

public interface PaymentAlertsSettingsContract {

    interface PaymentAlertsSettingsPresenter extends RefreshListener {

        /**
         * Takes everything a confirmation needs in one call: a mode int, a logo key, the title,
         * the two button labels and a styled message.
         */
        void showConfirmation(int mentalVerifyMode, LogoKey logoKey, String title, String positive, String negative, SpannableStringBuilder message);

        void setFieldLimit(PaymentAlertSettingFieldType field, int limit);

        /**
         * The InputFilter array lets several Android text-entry filters apply to the same field,
         * together with its currency string.
         */
        void setFieldFilters(PaymentAlertSettingFieldType balanceLow, String currencyBalance, InputFilter[] inputFilters);

        void setFieldVisible(PaymentAlertSettingFieldType balanceSettingLow, boolean b);

        boolean isFieldEnabled(PaymentAlertSettingFieldType type);

        String getFieldValue(PaymentAlertSettingFieldType type);

        /**
         * Each change callback receives the raw text of its field, so parsing amounts is left to
         * the implementation.
         */
        void onBalanceLowChanged(String newValue);

        void onBalanceHighChanged(String newValue);

        void setBalanceHighEnabled(boolean setEnabled);

        void onWithdrawalChanged(String newValue);

        void setWithdrawalEnabled(boolean setEnabled);

        void onDepositChanged(String s);

        void setDepositEnabled(boolean b);

        void setNotificationsEnabled(boolean b);

        void setEmailEnabled(boolean b);

        void setPushEnabled(boolean b);

        void onFiltersSet();

        void onResetClicked();

        void onCancelClicked();
    }

    /**
     * The view is keyed by the same field enum and has enabled getters, so the presenter can read
     * a field's state back.
     */
    interface PaymentAlertsSettingsView extends VisibilityListener {
        void setFieldValue(PaymentAlertSettingFieldType type, String value, String currencyBalance);

        void setFieldFlag(PaymentAlertSettingFieldType type, String value, boolean b);

        void setFieldEnabled(PaymentAlertSettingFieldType type, boolean setEnabled);

        void showMessage(String cancel_changes_warning);

        /**
         * The handler is typed Void, so completion is signalled without a value.
         */
        void runAction(StandardResultHandler<Void> resultHandler);

        void showTitle(String accountNumber);

        void hideProgress();

        void showProgress();

        /**
         * The view has low, high and withdrawal enable switches, while the presenter has high,
         * withdrawal and deposit ones.
         */
        void setBalanceLowEnabled(boolean setEnabled);

        boolean isBalanceLowEnabled();

        void setBalanceHighEnabled(boolean setEnabled);

        boolean isBalanceHighEnabled();

        void setWithdrawalEnabled(boolean setEnabled);

        boolean isWithdrawalEnabled();

        void refreshSettings();

        void loadSettings();
    }

    /**
     * Keys all the field-level methods on both sides; each constant names one amount field.
     */
    enum PaymentAlertSettingFieldType {
        BALANCE_SETTING_LOW,
        BALANCE_SETTING_HIGH,
        WITHDRAWAL_SETTING,
        DEPOSIT_SETTING
    }
}
