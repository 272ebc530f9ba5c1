/*
 * Parcelable data holder for one sign item: a description plus two pairs of lists, each pairing
 * ChargeDetails with FeeMessage entries, one pair for payments and one for cancelled payments.
 * Setters store the given list reference and getters return that same reference, so the caller and
 * this object share one list. equals and hashCode cover all five fields, and two null fields count
 * as equal. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, so the two must change together.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import android.os.Parcel;

import com.calrinor.nl.mobile.payments.shared.models.data.result.ChargeDetails;
import com.calrinor.nl.mobile.payments.shared.models.data.result.FeeMessage;

import java.util.List;

import util.parcel.ParcelUtils;

public class SignItemPayload implements android.os.Parcelable
{
    private String description;
    private List<ChargeDetails> payments;
    private List<FeeMessage> paymentDetails;
    private List<ChargeDetails> cancelPayments;
    private List<FeeMessage> cancelPaymentDetails;

    /**
     * Sets nothing, so every field stays null until its setter is called.
     */
    public SignItemPayload()
    {
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public List<ChargeDetails> getPayments()
    {
        return payments;
    }

    public void setPayments(List<ChargeDetails> payments)
    {
        this.payments = payments;
    }

    public List<FeeMessage> getPaymentDetails()
    {
        return paymentDetails;
    }

    public void setPaymentDetails(List<FeeMessage> paymentDetails)
    {
        this.paymentDetails = paymentDetails;
    }

    public List<ChargeDetails> getCancelPayments()
    {
        return cancelPayments;
    }

    public void setCancelPayments(List<ChargeDetails> cancelPayments)
    {
        this.cancelPayments = cancelPayments;
    }

    public List<FeeMessage> getCancelPaymentDetails()
    {
        return cancelPaymentDetails;
    }

    public void setCancelPaymentDetails(List<FeeMessage> cancelPaymentDetails)
    {
        this.cancelPaymentDetails = cancelPaymentDetails;
    }

    @Override
    public int hashCode()
    {
        // With all fields null, every step adds 0, and the result goes 1, 31, 961, 29791, 923521,
        // 28629151. Each field must be mixed in here whenever it is compared in equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((payments == null) ? 0 : payments.hashCode());
        result = prime * result + ((paymentDetails == null) ? 0 : paymentDetails.hashCode());
        result = prime * result + ((cancelPayments == null) ? 0 : cancelPayments.hashCode());
        result = prime * result + ((cancelPaymentDetails == null) ? 0 : cancelPaymentDetails.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class, so an instance of a subclass is never equal to a
        // SignItemPayload.
        if (getClass() != obj.getClass())
            return false;
        SignItemPayload other = (SignItemPayload) obj;
        if (description == null)
        {
            if (other.description != null)
                return false;
        }
        else if (!description.equals(other.description))
            return false;
        // List.equals compares elements pairwise and in order, so the same charges in a different
        // order make the payloads unequal. Element equality comes from ChargeDetails.equals.
        if (payments == null)
        {
            if (other.payments != null)
                return false;
        }
        else if (!payments.equals(other.payments))
            return false;
        if (paymentDetails == null)
        {
            if (other.paymentDetails != null)
                return false;
        }
        else if (!paymentDetails.equals(other.paymentDetails))
            return false;
        if (cancelPayments == null)
        {
            if (other.cancelPayments != null)
                return false;
        }
        else if (!cancelPayments.equals(other.cancelPayments))
            return false;
        if (cancelPaymentDetails == null)
        {
            if (other.cancelPaymentDetails != null)
                return false;
        }
        else if (!cancelPaymentDetails.equals(other.cancelPaymentDetails))
            return false;
        return true;
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcelled data contains no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances. Both single objects and arrays
     * are created through it.
     */
    public static final Creator<SignItemPayload> CREATOR = new Creator<SignItemPayload>()
    {
        @Override
        public SignItemPayload createFromParcel(Parcel parcel)
        {
            return new SignItemPayload(parcel);
        }
        @Override
        public SignItemPayload[] newArray(int size)
        {
            return new SignItemPayload[size];
        }

    };

    /**
     * The read order must mirror writeToParcel: description, payments, paymentDetails,
     * cancelPayments, cancelPaymentDetails. The Class arguments give the element type of each
     * list.
     */
    protected SignItemPayload(Parcel parcel)
    {
        description = parcel.readString();
        payments = ParcelUtils.readList(parcel, ChargeDetails.class);
        paymentDetails = ParcelUtils.readList(parcel, FeeMessage.class);
        cancelPayments =ParcelUtils.readList(parcel, ChargeDetails.class);
        cancelPaymentDetails =ParcelUtils.readList(parcel, FeeMessage.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The write order defines the parcel layout that the protected constructor depends on.
        parcel.writeString(description);
        ParcelUtils.writeList(parcel, payments);
        ParcelUtils.writeList(parcel, paymentDetails);
        ParcelUtils.writeList(parcel, cancelPayments);
        ParcelUtils.writeList(parcel, cancelPaymentDetails);
    }
}
