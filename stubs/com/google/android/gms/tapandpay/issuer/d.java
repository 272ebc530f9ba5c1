// Stands in for Google Pay's TokenInfo (play-services-tapandpay, not served), under the shortened
// name the code calls: a() the issuer token id, c() the token state, d() whether it is the default token.
package com.google.android.gms.tapandpay.issuer;

import android.os.Parcel;
import android.os.Parcelable;

public class d implements Parcelable {

    /** TapAndPay.TOKEN_STATE_ACTIVE */
    public static final int TOKEN_STATE_ACTIVE = 5;

    private final String issuerTokenId;
    private final int tokenState;
    private final boolean isDefaultToken;

    public d(String issuerTokenId, int tokenState, boolean isDefaultToken) {
        this.issuerTokenId = issuerTokenId;
        this.tokenState = tokenState;
        this.isDefaultToken = isDefaultToken;
    }

    public String a() {
        return issuerTokenId;
    }

    public int c() {
        return tokenState;
    }

    public boolean d() {
        return isDefaultToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(issuerTokenId);
        out.writeInt(tokenState);
        out.writeInt(isDefaultToken ? 1 : 0);
    }

    public static final Creator<d> CREATOR = new Creator<d>() {
        @Override
        public d createFromParcel(Parcel in) {
            return new d(in.readString(), in.readInt(), in.readInt() != 0);
        }

        @Override
        public d[] newArray(int size) {
            return new d[size];
        }
    };
}
