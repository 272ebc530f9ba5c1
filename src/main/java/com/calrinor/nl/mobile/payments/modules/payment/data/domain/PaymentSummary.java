/*
 * Bundles a Payment with its standing-order details and a comment so they can be passed as one
 * Parcelable, and reports whether the payment's direct-debit refund is allowed.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Payment summary
 */
public class PaymentSummary implements Parcelable
{
    public Payment payment;
    public StandingOrderData extraInfo;
    public String comment;

    public PaymentSummary()
    {
    }

    /**
     * Is refund allowed by back end?
     * @return true if allowed, false otherwise
     */
    public boolean isRefundAllowed()
    {
        // Requires payment and its refund status to be non-null; any refund status other than
        // STATUS_REFUND_ALLOWED gives false.
        return payment.getRefundStatus().refundStatus == DirectDebitRefundStatus.RefundStatus.STATUS_REFUND_ALLOWED;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(payment, flags);
        dest.writeParcelable(extraInfo, flags);
        dest.writeString(comment);
    }

    /**
     * Reads payment, extraInfo and comment in the same order writeToParcel writes them.
     */
    private PaymentSummary(Parcel in)
    {
        payment = in.readParcelable(Payment.class.getClassLoader());
        extraInfo = in.readParcelable(StandingOrderData.class.getClassLoader());
        comment = in.readString();
    }

    public static final Parcelable.Creator<PaymentSummary> CREATOR = new Parcelable.Creator<PaymentSummary>()
    {
        @Override
        public PaymentSummary[] newArray(int size)
        {
            return new PaymentSummary[size];
        }

        @Override
        public PaymentSummary createFromParcel(Parcel source)
        {
            return new PaymentSummary(source);
        }
    };
}
