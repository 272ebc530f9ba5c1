// Stands in for a Google Pay first-party result parcelable (play-services-tapandpay, not served),
// under the name the code calls; it carries nothing, as no Google Pay service sends it.
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

public class bc implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Creator<bc> CREATOR = new Creator<bc>() {
        @Override
        public bc createFromParcel(Parcel in) {
            return new bc();
        }

        @Override
        public bc[] newArray(int size) {
            return new bc[size];
        }
    };
}
