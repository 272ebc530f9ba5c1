/*
 * Holds the refund status of a direct debit together with a reason text, as a Parcelable with
 * public mutable fields.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class DirectDebitRefundStatus implements Parcelable {

    /**
     * The OLDER_THAN_8_WEEKS variants are separate constants from their base states, so a switch
     * over this enum must handle each one.
     */
    public enum RefundStatus {
        STATUS_REFUND_ALLOWED,
        STATUS_REFUND_NOT_ALLOWED,
        STATUS_REFUND_ALLOWED_ONLY_WEB,
        STATUS_IN_PROGESS,
        STATUS_IN_PROGESS_OLDER_THAN_8_WEEKS,
        STATUS_REJECTED,
        STATUS_EXECUTED,
        STATUS_EXECUTED_OLDER_THAN_8_WEEKS
    }

    public RefundStatus refundStatus;

    public String reason;

    /**
     * Leaves both fields null until they are assigned directly.
     */
    @SuppressWarnings("unused")
    public DirectDebitRefundStatus() {
    }

    public String getReason() {
        return reason;
    }

    /**
     * Field order must match writeToParcel: the enum via ParcelUtils first, then the reason
     * string, which may be null.
     */
    protected DirectDebitRefundStatus(Parcel in) {
        refundStatus = ParcelUtils.readEnum(in, RefundStatus.class);
        reason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, refundStatus);
        dest.writeString(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DirectDebitRefundStatus> CREATOR = new Creator<DirectDebitRefundStatus>() {
        @Override
        public DirectDebitRefundStatus createFromParcel(Parcel in) {
            return new DirectDebitRefundStatus(in);
        }

        @Override
        public DirectDebitRefundStatus[] newArray(int size) {
            return new DirectDebitRefundStatus[size];
        }
    };
}
