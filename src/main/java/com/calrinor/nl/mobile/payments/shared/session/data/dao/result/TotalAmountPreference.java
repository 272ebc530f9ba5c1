package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.google.gson.annotations.SerializedName;

/**
 * Result class for the storing show total amount value on the overview page.
 */
public class TotalAmountPreference extends IdentifiedEntity
{
    /** The show total amount preference or not */
    @SerializedName(value = "value")
    private boolean hasToShowTotalAmount;

    /**
     * @return the hasToShowTotalAmount
     */
    public boolean hasToShowTotalAmount()
    {
        // Read from the JSON key "value". This is a primitive, so it is false when unset.
        return hasToShowTotalAmount;
    }

    /**
     * @param hasToShowTotalAmount
     *            the hasToShowTotalAmount to set
     */
    public void setHasToShowTotalAmount(boolean hasToShowTotalAmount)
    {
        this.hasToShowTotalAmount = hasToShowTotalAmount;
    }

}
