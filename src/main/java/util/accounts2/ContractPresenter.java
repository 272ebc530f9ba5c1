/*
 * Presenter contract for an accounts screen. It registers and unregisters collaborators,
 * refreshes, loads accounts and web items asynchronously through StandardResultHandler callbacks,
 * totals contract amounts and builds an action dialog. The dialog is built from the action2
 * PromoCallbacks implementations, and the resulting AlertPresenter is returned through a handler
 * rather than directly.
 */
package util.accounts2;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Transaction;

import util.action2.CopyTextAction;
import util.action2.CreditCardAuthorizeAction;
import util.action2.DelegatingAction;
import util.action2.FinishAndDismissAction;
import util.handler.StandardResultHandler;
import util.contracts2.ContractsCallback;
import util.contracts2.Refreshable;
import util.itemcache.Reloadable;
import util.task.Task2;
import util.alert.AlertPresenter;

import java.util.List;

/**
 * The presenter for contract.
 */

public interface ContractPresenter
{
    /**
     * removeListeners takes the same four collaborators.
     */
    void addListeners(ContractsCallback callback, Refreshable refreshable, Task2 task, Reloadable reloadable);

    void removeListeners(ContractsCallback callback, Refreshable refreshable, Task2 task, Reloadable reloadable);

    boolean isEnabled();

    boolean isShowTotalAmount();

    void refresh();

    void trackTransferButtonClick();

    boolean isPaymentAvailable();

    String getPrivacyStatementUrl();

    /**
     * @param listener    listener for the accounts
     * @param forceReload {@code true} to force a reload
     */
    void loadAccounts(StandardResultHandler<List<Transaction>> listener, boolean forceReload);

    /**
     * Computes one Amount from the given contract list; the presenter holds no contract list of
     * its own for this.
     */
    Amount getTotalAmount(List<Contract> contracts);

    /**
     * Each action argument is a PromoCallbacks implementation wired to the dialog's buttons. The
     * built AlertPresenter reaches the caller only through listener, not as a return value.
     */
    void showActions(Context context, FinishAndDismissAction dismissAction, DelegatingAction secondaryAction, CreditCardAuthorizeAction<?> showLabels,
                     CopyTextAction copyAction, StandardResultHandler<AlertPresenter> listener);

    /**
     * The requested web item comes back as a String through listener, not as a return value.
     */
    void loadWebItem(AppToWebItemType type, StandardResultHandler<String> listener);

    long getTimestamp();

    void clear();
}
