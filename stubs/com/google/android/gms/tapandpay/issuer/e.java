// Stands in for a Google Pay issuer request/result parcelable (play-services-tapandpay, not served),
// under the shortened name the code calls; it carries nothing, as no Google Pay service reads it.
package com.google.android.gms.tapandpay.issuer;

import android.os.Parcel;
import android.os.Parcelable;

public class e implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Creator<e> CREATOR = new Creator<e>() {
        @Override
        public e createFromParcel(Parcel in) {
            return new e();
        }

        @Override
        public e[] newArray(int size) {
            return new e[size];
        }
    };
}
