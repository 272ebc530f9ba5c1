/*
 * Declares a per-Contract store of MutationPage data, set and read by Contract, with one clear
 * call that takes no Contract.
 */
package util.contract;

import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.MutationPage;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

public interface ContractDataStore {
    MutationPage getContractData(Contract contract);

    void clearContractData();

    void setContractData(Contract contract, MutationPage data);
}
