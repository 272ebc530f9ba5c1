/*
 * Parcelable holding two boolean flags and a label string. The constructor reads them in the order
 * writeToParcel writes them: boolean, string, boolean.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class IdealMerchantInfo implements Parcelable {

    public boolean enabled;
    public String label;
    public boolean active;

    public IdealMerchantInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Swapping enabled and active in only one of the two methods would silently exchange their
        // values after a round trip.
        ParcelUtils.writeBoolean(dest, this.enabled);
        dest.writeString(this.label);
        ParcelUtils.writeBoolean(dest, this.active);
    }

    protected IdealMerchantInfo(Parcel in) {
        this.enabled = ParcelUtils.readBoolean(in);
        this.label = in.readString();
        this.active = ParcelUtils.readBoolean(in);
    }

    public static final Parcelable.Creator<IdealMerchantInfo> CREATOR =
            new Creator<IdealMerchantInfo>() {
                @Override
                public IdealMerchantInfo createFromParcel(Parcel source) {
                    return new IdealMerchantInfo(source);
                }

                @Override
                public IdealMerchantInfo[] newArray(int size) {
                    return new IdealMerchantInfo[size];
                }
            };
}
