package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.Locale;

/**
 * Map key for a contract: two keys are equal when {@link Contract#isSameContract} holds for their contracts.
 */
public final class ContractKey
{
    private final Contract contract;

    public ContractKey(final Contract contract)
    {
        this.contract = contract;
    }

    public Contract getContract()
    {
        return this.contract;
    }

    @Override
    public boolean equals(final Object other)
    {
        return other instanceof ContractKey && Contract.isSameContract(this.contract, ((ContractKey) other).contract);
    }

    @Override
    public int hashCode()
    {
        // isSameContract may ignore the last five characters of the id and its case, so neither is hashed.
        final String id = this.contract == null ? null : this.contract.contractId;
        return id == null ? 0 : id.substring(0, Math.max(0, id.length() - 5)).toLowerCase(Locale.ROOT).hashCode();
    }
}
