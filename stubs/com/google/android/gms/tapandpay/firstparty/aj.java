// Stands in for a Google Pay first-party result parcelable (play-services-tapandpay, not served),
// under the name the code calls; it carries nothing, as no Google Pay service sends it.
package com.google.android.gms.tapandpay.firstparty;

import android.os.Parcel;
import android.os.Parcelable;

public class aj implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Creator<aj> CREATOR = new Creator<aj>() {
        @Override
        public aj createFromParcel(Parcel in) {
            return new aj();
        }

        @Override
        public aj[] newArray(int size) {
            return new aj[size];
        }
    };
}
