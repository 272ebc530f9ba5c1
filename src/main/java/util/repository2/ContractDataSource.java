/*
 * Declares contract operations that can throw ServerDataException. They fetch a saving-target
 * detail by contract ID, read a status result from a request URI, and, for a contract with a
 * mutation amount, either compute a saving-target result or submit it and return a base server
 * result.
 */
package util.repository2;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationAmountInfo;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.eldevex.framework.error.exception.ServerDataException;

import util.debitcard.SavingTargetDetailResult;
import util.debitcard.SavingTargetResult;

public interface ContractDataSource {

    SavingTargetDetailResult getContract(String contractId) throws ServerDataException;

    BaseAbnServerResult getContractStatus(String requestUri) throws ServerDataException;

    SavingTargetResult getContractResult(Contract contract, MutationAmountInfo mutationAmount ) throws ServerDataException;

    BaseAbnServerResult submitContract(Contract contract, MutationAmountInfo mutationAmount) throws ServerDataException;
}
