/*
 * Pairs a contract with the reason it was updated, and gives the pair equality and a hash based
 * only on the contract. The reason is carried along but plays no part in comparison.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import com.calrinor.nl.mobile.payments.shared.models.Contract;

/**
 * Wrapper class for the {@link com.calrinor.nl.mobile.payments.shared.models.Contract} and the {@link ContractUpdateReason}.
 */
public class ContractUpdate {

    public ContractUpdate(Contract contract, ContractUpdateReason reason) {
        this.contract = contract;
        this.reason = reason;
    }

    public Contract getContract() {
        return contract;
    }
    
    public ContractUpdateReason getReason() {
        return reason;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Only contractId feeds the hash, so two updates for one contract with different reasons
        // hash alike; a null contract hashes to 31.
        return prime + ((contract == null) ? 0 : contract.contractId.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ContractUpdate other = (ContractUpdate) obj;
        // The reason field is ignored here, keeping equals consistent with hashCode above.
        return Contract.isSameContract(contract, other.contract);
    }

    private final Contract contract;
    private final ContractUpdateReason reason;
}
