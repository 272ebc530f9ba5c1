/*
 * An immutable country code and name that can be passed through a Parcel. writeToParcel and the
 * Parcel constructor must keep the same order, code then name, or the two values are swapped when
 * read back.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country by ISO code and name in the current language.
 */
public class Country implements Parcelable {
    private final String countryCode;
    private final String countryName;

    public Country(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    protected Country(Parcel in) {
        countryCode = in.readString();
        countryName = in.readString();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor.
        dest.writeString(countryCode);
        dest.writeString(countryName);
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            // The constructor reads the fields back in the order writeToParcel wrote them.
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };
}
