/*
 * Wraps an identified list of ContractSeen entries, the last seen order statuses. The list is read
 * from and written to the serialized key value, next to the id inherited from IdentifiedEntity.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.ContractSeen;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Last seen order statuses.
 */
public class LastSeenOrderStatusesResult extends IdentifiedEntity
{
    /** Statuses holder. */
    @SerializedName(value = "value")
    private List<ContractSeen> lastSeenOrderStatuses;

    /**
     * @return the lastSeenOrderStatuses
     */
    public List<ContractSeen> getLastSeenOrderStatuses()
    {
        // Returns the stored reference, which is null if the value key was absent.
        return lastSeenOrderStatuses;
    }

    /**
     * @param lastSeenOrderStatuses
     *            the lastSeenOrderStatuses to set
     */
    public void setLastSeenOrderStatuses(List<ContractSeen> lastSeenOrderStatuses)
    {
        this.lastSeenOrderStatuses = lastSeenOrderStatuses;
    }
}
