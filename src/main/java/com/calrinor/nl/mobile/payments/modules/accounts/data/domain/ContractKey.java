package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.Objects;

/**
 * Map key for per-contract data: equal when the contract id, IBAN and number are equal, whatever
 * the contract's other fields hold.
 */
public final class ContractKey
{
    private final String contractId;
    private final String contractIban;
    private final long contractNumber;

    public ContractKey(Contract contract)
    {
        this.contractId = contract.contractId;
        this.contractIban = contract.contractIban;
        this.contractNumber = contract.contractNumber;
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof ContractKey))
        {
            return false;
        }
        ContractKey that = (ContractKey) other;
        return contractNumber == that.contractNumber && Objects.equals(contractId, that.contractId)
            && Objects.equals(contractIban, that.contractIban);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(contractId, contractIban, contractNumber);
    }
}
