// Stands in for a Google Pay issuer request/result parcelable (play-services-tapandpay, not served),
// under the shortened name the code calls; it carries nothing, as no Google Pay service reads it.
package com.google.android.gms.tapandpay.issuer;

import android.os.Parcel;
import android.os.Parcelable;

public class b implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Creator<b> CREATOR = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel in) {
            return new b();
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };
}
