/*
 * Carries a payment instruction action's type and status, read from JSON and passed between
 * Android components as a Parcelable.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import util.parcel.ParcelUtils;

public class PaymentInstructionActionResult extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
    public PaymentInstructionActionType type;
    public Status status;

    /**
     * Private, so parcels are read back only through CREATOR; the fields must be read in the same
     * order writeToParcel wrote them.
     */
    private PaymentInstructionActionResult(Parcel parcel) {
        type = ParcelUtils.readEnum(parcel, PaymentInstructionActionType.class);
        status = ParcelUtils.readEnum(parcel, Status.class);
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Type first, then status, matching the order the constructor reads them.
        ParcelUtils.writeEnum(parcel, type);
        ParcelUtils.writeEnum(parcel, status);
    }

    public enum Status {
        @SerializedName(value = "EXECUTED")
        EXECUTED,
        @SerializedName(value = "INPROGRESS")
        INPROGRESS,
        @SerializedName(value = "REJECTED")
        REJECTED,
    }

    /**
     * Android uses this to rebuild instances from a parcel and to make typed arrays of them.
     */
    public static final Creator<PaymentInstructionActionResult> CREATOR = new Creator<PaymentInstructionActionResult>() {
        @Override
        public PaymentInstructionActionResult createFromParcel(Parcel parcel) {
            return new PaymentInstructionActionResult(parcel);
        }

        @Override
        public PaymentInstructionActionResult[] newArray(int i) {
            return new PaymentInstructionActionResult[i];
        }
    };
}
