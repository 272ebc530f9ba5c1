/*
 * Gson-mapped result adding two string fields to those inherited from BaseSignResult.
 * @SerializedName binds each field to its JSON key, trxid and randomizedstring. @Expose keeps the
 * field when Gson is configured to skip fields without that annotation.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import util.bak.annotations.NotNull;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class SignTrxResult extends BaseSignResult
{
    @NotNull
    @SerializedName(value = "trxid")
    @Expose
    public String trxId;

    @NotNull
    @SerializedName(value = "randomizedstring")
    @Expose
    public String randomizedString;

    /**
     * Compares only trxId and randomizedString, with null-safe checks. It ignores any inherited
     * fields and requires an exact class match.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SignTrxResult other = (SignTrxResult) obj;
        if (trxId == null)
        {
            if (other.trxId != null)
                return false;
        }
        else if (!trxId.equals(other.trxId))
            return false;
        if (randomizedString == null)
        {
            if (other.randomizedString != null)
                return false;
        }
        else if (!randomizedString.equals(other.randomizedString))
            return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        // Mixes in the same two fields as equals, so objects that are equal always hash the same.
        // With both fields null, the result is 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((trxId == null) ? 0 : trxId.hashCode());
        result = prime * result + ((randomizedString == null) ? 0 : randomizedString.hashCode());
        return result;
    }
}
