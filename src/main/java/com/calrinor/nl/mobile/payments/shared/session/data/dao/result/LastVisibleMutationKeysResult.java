package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractTransaction;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The Class LastVisibleMutationKeysResult carries the keys of the last visible mutations.
 */
public class LastVisibleMutationKeysResult extends IdentifiedEntity
{
    /** The last visible mutation keys list. */
    @SerializedName(value = "value")
    private List<ContractTransaction> lastVisibleMutationKeysList;

    /**
     * @return the lastVisibleMutationKeysList
     */
    public List<ContractTransaction> getLastVisibleTimestamps()
    {
        // Returns the list read from the JSON key "value". It is the stored reference, not a copy.
        return lastVisibleMutationKeysList;
    }

    /**
     * @param lastVisibleMutationKeysList
     *            the lastVisibleMutationKeysList to set
     */
    public void setLastVisibleTimestamps(List<ContractTransaction> lastVisibleMutationKeysList)
    {
        // Stores the reference as given. Null is accepted.
        this.lastVisibleMutationKeysList = lastVisibleMutationKeysList;
    }
}
