/*
 * Wraps one boolean as a Parcelable so it can be put in an Intent or Bundle. The public
 * no-argument constructor builds it in code, while CREATOR rebuilds it from a Parcel through the
 * protected constructor.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class IdealFlag implements Parcelable {

    public boolean enabled;

    public IdealFlag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads this back with the matching ParcelUtils call, so the two
        // encodings must change together.
        ParcelUtils.writeBoolean(dest, this.enabled);
    }


    protected IdealFlag(Parcel in) {
        this.enabled = ParcelUtils.readBoolean(in);
    }

    public static final Parcelable.Creator<IdealFlag> CREATOR =
            new Creator<IdealFlag>() {
                @Override
                public IdealFlag createFromParcel(Parcel source) {
                    return new IdealFlag(source);
                }

                @Override
                public IdealFlag[] newArray(int size) {
                    return new IdealFlag[size];
                }
            };
}
