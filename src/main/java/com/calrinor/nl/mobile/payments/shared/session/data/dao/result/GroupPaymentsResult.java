package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.shared.session.data.domain.PaymentRequest;
import com.google.gson.annotations.SerializedName;

import java.util.Collection;

/**
 * Result DTO class holding a List of {@link PaymentRequest}s.
 */
public class GroupPaymentsResult extends IdentifiedEntity
{
    /** {@link Collection} of {@link PaymentRequest}s. */
    @SerializedName(value = "value")
    private Collection<PaymentRequest> groupPaymentItems;

    /**
     * @return the groupPaymentItems
     */
    public Collection<PaymentRequest> getGroupPaymentItems()
    {
        // Typed as Collection, so callers get no order and no index access. Returns the stored
        // reference.
        return groupPaymentItems;
    }

    /**
     * @param groupPaymentItems
     *            the groupPaymentItems to set
     */
    public void setGroupPaymentItems(Collection<PaymentRequest> groupPaymentItems)
    {
        // Stores the reference as given. Null is accepted.
        this.groupPaymentItems = groupPaymentItems;
    }
}
