/*
 * Immutable pair of a contract and whether it is selected, with equals and hashCode defined over
 * both.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain;

import com.calrinor.nl.mobile.payments.shared.models.Contract;

public class ContractSelection {

    private Contract contract;
    private boolean selected;

    public ContractSelection(Contract contract, boolean selected) {
        this.contract = contract;
        this.selected = selected;
    }

    public Contract getContract() {
        return contract;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        ContractSelection other = (ContractSelection) obj;
        // Contracts are compared by identity, so selections holding equal but distinct Contract
        // objects are unequal.
        if (contract != other.contract) return false;
        if (selected != other.selected) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Requires a non-null contract. The constants 1231 and 1237 are the values
        // Boolean.hashCode gives for true and false.
        result = prime * result + contract.hashCode();
        result = prime * result + (selected ? 1231 : 1237);
        return result;
    }

}
