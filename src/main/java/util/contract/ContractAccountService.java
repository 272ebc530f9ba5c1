/*
 * Declares the account operations on a Contract: updating, binding and unbinding, naming,
 * searching, balance checks, image upload and selection. Results arrive in one of three ways.
 * updateAccount, uploadAccountImage and searchAccountAsync report through a StandardResultHandler,
 * and bindAccount and unbindAccount report through an AccountsCallback. findAccount and
 * searchAccount return a MutationPage directly and may throw ServerDataException.
 */
package util.contract;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationItem;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.contracts2.AccountsCallback;
import util.handler.StandardResultHandler;

public interface ContractAccountService {
    void updateAccount(Contract contract, MutationItem update, StandardResultHandler<MutationItem> updateHandler);

    void bindAccount(Contract contract, AccountsCallback accountsCallback);

    void unbindAccount(Contract contract, AccountsCallback accountsCallback);

    void setAccountName(Contract contract, String name);

    MutationPage findAccount(SearchParams searchParams, String direction) throws ServerDataException;

    /**
     * Takes an earlier MutationPage and a filter flag along with the search parameters. This
     * interface fixes no paging rule beyond that.
     */
    MutationPage searchAccount(SearchParams searchParams, MutationPage searchResult, boolean isFilter) throws ServerDataException;

    boolean isWithinBalance(Contract contract, Amount balance);

    void uploadAccountImage(MutationItem item, Bitmap bitmap, StandardResultHandler<Void> result);

    void selectContract(Contract contract);

    void refreshAccount(Contract contract);

    String getAccountLabel(MutationPage results);

    void removeContract(Contract contract);

    String getAccountNumber(Contract contract);

    /**
     * Takes the same parameters as findAccount, but the page arrives through the handler and no
     * checked exception is declared.
     */
    void searchAccountAsync(SearchParams searchParams, String direction, StandardResultHandler<MutationPage> searchResultHandler);
}
