/*
 * Declares the central point for contract access and also acts as an ObserverRegistry of
 * ContractsCallback listeners. It offers filtered lists (active, blocked, saving, credit card,
 * debit card, prepaid), lookup by id or number, and the selected contract. It also has async
 * loads, saves and deletes that report through a StandardResultHandler. getAllContracts,
 * getContractList, handleResult and handleError may throw ServerDataException.
 */
package util.contract;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsSelection;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAccount;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.contracts2.ContractsCallback;
import util.debitcard.AccruedInterestResult;
import util.handler.StandardResultHandler;
import util.observer.ObserverRegistry;

public interface ContractManager extends ObserverRegistry<ContractsCallback> {

    /**
     * Returns nothing, so a caller cannot read availability from this call itself.
     */
    void isAvailable();

    boolean isBusy();

    ArrayList<Contract> getActiveContracts();

    ArrayList<Contract> getBlockedContracts();

    ArrayList<Contract> getSavingContracts();

    ArrayList<Contract> getCreditCards();

    ArrayList<Contract> getDebitCards();

    ArrayList<Contract> getPrepaidContracts();

    void reloadContracts();

    List<Contract> getAllContracts() throws ServerDataException;

    List<Contract> getContractList(boolean isDebitCard) throws ServerDataException;

    /**
     * handleResult and handleError both take a SigningResult, so they are told apart by outcome,
     * not by argument type.
     */
    void handleResult(SigningResult signingResult) throws ServerDataException;

    void handleError(SigningResult signingResult) throws ServerDataException;

    void loadCreditCard(Contract creditCardContract, boolean refresh, StandardResultHandler<CreditCardAccount> resultHandler);

    void loadAccruedInterest(Contract contract,  StandardResultHandler<AccruedInterestResult> resultHandler);

    /**
     * One call sets visibility for a whole list, with a flag choosing between saving accounts and
     * other contracts.
     */
    void setContractsVisibility(List<Contract> contracts, boolean isSavingAccounts, boolean visible);

    void deleteContracts(List<Contract> contracts, StandardResultHandler<Void> resultHandler);

    void loadIdinData(StandardResultHandler<Contract> resultHandler);

    void loadAccounts(StandardResultHandler<ContractsSelection> resultHandler);

    void saveContracts(List<Contract> contracts, StandardResultHandler<Void> resultHandler);

    void clearNotifications();

    void releaseContracts();

    boolean isEmpty();

    void uploadContractImage(Contract contract, Bitmap bitmap, StandardResultHandler<Void> resultHandler);

    /**
     * There are two lookups, one by contract id and one by number; this interface does not fix
     * what either returns on a miss.
     */
    Contract findContractById(String contractId);

    Contract findContract(String number);

    Contract getSelectedContract();
}
