package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Contract aliases wrapper.
 */
public class ContractAliasesResult extends IdentifiedEntity
{
    /** Contract aliases holder. */
    @SerializedName(value = "value")
    private Map<String, String> contractAliases;

    /**
     * @return the contractAliases
     */
    public Map<String, String> getContractAliases()
    {
        // Read from the JSON key "value". Returns the held map itself, not a copy. Null until set.
        return contractAliases;
    }

    /**
     * @param contractAliases
     *            the contractAliases to set
     */
    public void setContractAliases(Map<String, String> contractAliases)
    {
        this.contractAliases = contractAliases;
    }
}
