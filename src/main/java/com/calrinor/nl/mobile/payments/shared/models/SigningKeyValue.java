/*
 * Pair of two strings that can be written to and read from a Parcel, and compared by content. Both
 * strings may be null: equals and hashCode handle null, and Parcel writes null strings.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable key/value pair; the key is fixed, the value can be changed.
 */
public class SigningKeyValue implements Parcelable
{
    public final String key;

    /**
     * Mutable, and it feeds hashCode, so changing it while the object sits in a HashSet or serves
     * as a HashMap key leaves the entry in the wrong bucket.
     */
    public String value;

    public SigningKeyValue(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Key goes first and value second, and the Parcel constructor reads them back in that same
        // order.
        dest.writeString(key);
        dest.writeString(value);
    }

    @Override
    public boolean equals(Object o)
    {
        // Requires exact class equality, then compares key and value, treating two nulls as equal.
        if (o != null && o.getClass() == this.getClass())
        {
            SigningKeyValue signingKeyValue = (SigningKeyValue) o;
            return (key == null ? signingKeyValue.key == null : key.equals(signingKeyValue.key))
                    && (value == null ? signingKeyValue.value == null : value.equals(signingKeyValue.value));
        };

        return false;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Two null fields give 961, and any change to value changes the hash.
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    public static final Parcelable.Creator<SigningKeyValue> CREATOR = new Parcelable.Creator<SigningKeyValue>()
    {
        @Override
        public SigningKeyValue createFromParcel(Parcel parcel) {
            return new SigningKeyValue(parcel);
        }

        @Override
        public SigningKeyValue[] newArray(int size) {
            return new SigningKeyValue[size];
        }
    };

    /**
     * Must read in the order writeToParcel wrote, or key and value come back swapped.
     */
    protected SigningKeyValue(Parcel parcel)
    {
        this.key = parcel.readString();
        this.value = parcel.readString();
    }

}
