/*
 * Declares blocking account lookups: a contract list for an AccountInfo request and a single
 * accrued-interest result by account ID, each able to throw ServerDataException.
 */
package util.repository2;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.AccountInfo;
import com.eldevex.framework.error.exception.ServerDataException;

import util.debitcard.AccruedInterestResult;
import util.debitcard.ContractListResult;

public interface AccountDataSource {

    ContractListResult getAccounts(AccountInfo request) throws ServerDataException;

    AccruedInterestResult getAccount(String accountId) throws ServerDataException;
}
