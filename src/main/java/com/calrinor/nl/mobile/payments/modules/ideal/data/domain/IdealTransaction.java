/*
 * Represents one iDEAL payment as a Parcelable. It holds a reference object, descriptive and
 * merchant strings, a status, a timestamp, an amount, a purchase id and a device registration.
 * writeToParcel writes the twelve fields in a fixed order, and the private Parcel constructor
 * reads them back in that same order. Because the constructor is private, code outside the class
 * can only rebuild an instance through CREATOR. IdealFlowModel and IdealTransactionBundle embed it
 * with writeParcelable.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;

import util.device6.DeviceRegistration;
import util.parcel.ParcelUtils;

public final class IdealTransaction implements Parcelable {

    public IdealTransactionRef transactionRef;
    public String description;
    public IdealStatus status;
    public long timestamp;
    public String name;
    public String merchantTradeName;
    public String merchantIban;
    public String merchantReturnUrl;
    public String issuerAuthenticationUrl;
    public Amount amount;
    public String purchaseId;
    public DeviceRegistration deviceRegistration;

    public IdealTransaction() {
    }


    /**
     * Nested objects (transactionRef, amount, deviceRegistration) are read with their own class
     * loaders, and each must match the writeParcelable call at the same position.
     */
    private IdealTransaction(Parcel in) {
        transactionRef = in.readParcelable(IdealTransactionRef.class.getClassLoader());
        description = in.readString();
        // The status enum goes through ParcelUtils, not the Gson names on IdealStatus, so the
        // parcel encoding does not depend on those serialized values.
        status = ParcelUtils.readEnum(in, IdealStatus.class);
        // timestamp is a primitive long, so it has no null state and an unset value parcels as 0.
        timestamp = in.readLong();
        name = in.readString();
        merchantTradeName = in.readString();
        merchantIban = in.readString();
        merchantReturnUrl = in.readString();
        issuerAuthenticationUrl = in.readString();
        amount = in.readParcelable(Amount.class.getClassLoader());
        purchaseId = in.readString();
        deviceRegistration = in.readParcelable(DeviceRegistration.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written with writeString, which accepts null, so the optional URLs and names
        // survive a round trip as null.
        dest.writeParcelable(transactionRef, flags);
        dest.writeString(description);
        ParcelUtils.writeEnum(dest, status);
        dest.writeLong(timestamp);
        dest.writeString(name);
        dest.writeString(merchantTradeName);
        dest.writeString(merchantIban);
        dest.writeString(merchantReturnUrl);
        dest.writeString(issuerAuthenticationUrl);
        dest.writeParcelable(amount, flags);
        dest.writeString(purchaseId);
        dest.writeParcelable(deviceRegistration, flags);
    }

    public static final Parcelable.Creator<IdealTransaction> CREATOR =
            new Parcelable.Creator<IdealTransaction>() {
                @Override
                public IdealTransaction createFromParcel(Parcel source) {
                    return new IdealTransaction(source);
                }

                @Override
                public IdealTransaction[] newArray(int size) {
                    return new IdealTransaction[size];
                }
            };
}
