/*
 * Parcelable pairing a long id with a string. The private constructor reads them back in write
 * order, long first and then string, and is reached only through CREATOR.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

public final class IdealTransactionRef implements Parcelable {

    public long transactionId;
    public String randomizedString;

    public IdealTransactionRef() {
    }

    private IdealTransactionRef(Parcel in) {
        transactionId = in.readLong();
        randomizedString = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // transactionId is a primitive, so a reference built without setting it parcels with id 0.
        dest.writeLong(transactionId);
        dest.writeString(randomizedString);
    }

    public static final Parcelable.Creator<IdealTransactionRef> CREATOR =
            new Parcelable.Creator<IdealTransactionRef>() {
                @Override
                public IdealTransactionRef createFromParcel(Parcel source) {
                    return new IdealTransactionRef(source);
                }

                @Override
                public IdealTransactionRef[] newArray(int size) {
                    return new IdealTransactionRef[size];
                }
            };
}
