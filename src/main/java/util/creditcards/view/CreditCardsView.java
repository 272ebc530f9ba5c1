/*
 * Defines what screens can ask of the credit card presenter. Synchronous getters may throw
 * ServerDataException, while the other methods deliver results through a StandardResultHandler. It
 * extends ObserverRegistry so Task2 observers can register and be run by resetAllViews.
 */
package util.creditcards.view;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.SearchParams;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardAccount;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardContractList;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardTransaction;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

import util.observer.ObserverRegistry;
import util.handler.StandardResultHandler;
import util.task.Task2;

public interface CreditCardsView extends ObserverRegistry<Task2> {

    /**
     * The list may come from the cache.
     */
    CreditCardContractList getCreditCardContractList() throws ServerDataException;

    /**
     * Returns nothing; the presenter sets the session's visible flag and ignores the outcome.
     */
    void isAvailable();

    void resetAllViews();

    void loadIdinData(StandardResultHandler<Boolean> resultHandler);

    void loadCreditCards(StandardResultHandler<CreditCardContractList> resultHandler);

    /**
     * With refresh false a cached account may be returned; true always asks the backend.
     */
    CreditCardAccount getCreditCard(Contract contract, boolean refresh) throws ServerDataException;

    void loadTermsAndConditions(Language language, StandardResultHandler<String> resultHandler);

    /**
     * The result holds only transactions of the requested credit or debit kind that match the
     * amount or text filter.
     */
    void searchTransactions(Contract contract,
                            SearchParams searchParams,
                            StandardResultHandler<List<CreditCardTransaction>> resultHandler);

    void approveEnrollment(List<String> contractNumbers, StandardResultHandler<SigningItems> resultHandler);

    void cancelEnrollment(List<String> contractNumbers, StandardResultHandler<SigningItems> resultHandler);
}
