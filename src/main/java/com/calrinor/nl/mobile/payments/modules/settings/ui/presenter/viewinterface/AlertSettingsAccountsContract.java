/*
 * Declares the presenter and view pair for a screen that lists accounts, as
 * PaymentAlertSettingsAccountRow rows, for alert settings. The presenter receives refresh events,
 * account toggles and a filters-set signal. The view builds one row per Contract, loads selections
 * through result handlers, and switches between loading and empty states.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter.viewinterface;

import android.view.ViewGroup;

import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ContractSelection;
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.PaymentAlertSettingsAccountRow;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.List;

import util.listeners2.RefreshListener;
import util.listeners2.VisibilityListener;
import util.handler.StandardResultHandler;

public interface AlertSettingsAccountsContract {

    interface AlertSettingsAccountsPresenter extends RefreshListener {
        void onAccountsToggled(boolean b, boolean b1);

        void onFiltersSet();
    }

    interface AlertSettingsAccountsView extends VisibilityListener {
        int getAccountRowPosition(Contract contract);

        PaymentAlertSettingsAccountRow createAccountRow(ViewGroup container, Contract contract);

        /**
         * Returns nothing; the selections arrive later through the handler.
         */
        void loadAccounts(StandardResultHandler<List<ContractSelection>> resultHandler);

        void setLoading(boolean b);

        /**
         * Sends the all-selected flag, and the handler receives the confirmation outcome as a
         * Boolean.
         */
        void confirmAccountSelection(boolean areAllAccountsSelected, StandardResultHandler<Boolean> resultHandler);

        /**
         * Reports its list through a handler in the same way as loadAccounts.
         */
        void loadAccountOptions(StandardResultHandler<List<ContractSelection>> resultHandler);

        void refreshAccounts();

        void showEmptyState();

        void hideEmptyState();
    }
}
