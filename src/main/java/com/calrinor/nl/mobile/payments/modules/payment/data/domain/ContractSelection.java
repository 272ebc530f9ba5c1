/*
 * Pairs a SigningKeyValue contract with a selected flag in a mutable holder. Equality and hashing
 * use both values, so instances compare by content and behave consistently in hashed collections.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;

import java.util.Objects;

public class ContractSelection {
    private SigningKeyValue contract;

    private boolean selected;

    public SigningKeyValue getContract() {
        return contract;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setContract(SigningKeyValue contract) {
        this.contract = contract;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ContractSelection that = (ContractSelection) o;
        // Two selections are equal only when the flags match and the contracts are equal by their
        // own equals. Two null contracts also count as equal.
        return selected == that.selected && Objects.equals(contract, that.contract);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contract, selected);
    }
}
