/*
 * Financial instrument subtype that adds only an ISIN code, parcelled as one string after the
 * superclass fields.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;

public class IsinInstrument extends FinancialInstrument {

    public String isinCode;

    // region PARCELABLE
    public IsinInstrument() {
    }

    /**
     * The superclass constructor consumes its fields first, so isinCode is read from the spot
     * where writeToParcel appended it, and both sides must keep that order.
     */
    protected IsinInstrument(Parcel in) {
        super(in);
        isinCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(isinCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IsinInstrument> CREATOR = new Creator<IsinInstrument>() {
        @Override
        public IsinInstrument createFromParcel(Parcel in) {
            return new IsinInstrument(in);
        }

        @Override
        public IsinInstrument[] newArray(int size) {
            return new IsinInstrument[size];
        }
    };
    // endregion
}
