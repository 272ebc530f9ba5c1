/*
 * Declares the four backend calls the presenter relies on. They list contracts, load account
 * details for a set of contracts, and post enrollment approval or cancellation for contract
 * numbers. Every call returns its result directly and may throw ServerDataException.
 */
package util.creditcards.repository;

import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardApprovalResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardCancellationResult;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardsListResult;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;
import java.util.Set;

import util.debitcard.ContractListResult;

public interface CreditCardRepository {

    ContractListResult fetchContracts() throws ServerDataException;

    /**
     * The remote implementation sends all given contract numbers in one request.
     */
    CreditCardsListResult getCreditCardsList(Set<Contract> contractsList) throws ServerDataException;

    CreditCardApprovalResult requestApproval(List<String> contractsList) throws ServerDataException;

    CreditCardCancellationResult requestCancellation(List<String> contractsList) throws ServerDataException;
}
