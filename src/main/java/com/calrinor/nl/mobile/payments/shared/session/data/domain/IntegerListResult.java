/*
 * Carries a list of integers and a separate count as a Parcelable, filled by setters or rebuilt
 * from a Parcel. The count is stored independently of the list: three values with a count of ten
 * is accepted as is, so the count can describe a larger total than the values held. Both
 * writeToParcel and the Parcel constructor use the order values, then count.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import util.parcel.ParcelUtils;

/**
 * The {@link IntegerListResult} POJO contains a list of integer values and a count.
 *
 */

public class IntegerListResult implements Parcelable {
    private List<Integer> values;
    private int count;

    public IntegerListResult() {
    }

    public List<Integer> getValues() {
        return values;
    }

    public int getCount() {
        return count;
    }

    public void setValues(List<Integer> values) {
        this.values = values;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /*
    Parcelable implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeList(dest, this.values);
        dest.writeInt(this.count);
    }

    public IntegerListResult(Parcel in) {
        // Reads in the order writeToParcel wrote: the list first, then the int count.
        this.values = ParcelUtils.readList(in, Integer.class);
        this.count = in.readInt();

    }

    public static final Parcelable.Creator<IntegerListResult> CREATOR = new Parcelable.Creator<IntegerListResult>() {
        @Override
        public IntegerListResult createFromParcel(Parcel source) {
            return createIntegerListResult(source);
        }

        public IntegerListResult createIntegerListResult(Parcel source) {
            return new IntegerListResult(source);
        }

        @Override
        public IntegerListResult[] newArray(int size) {
            return createIntegerListResultArray(size);
        }

        public IntegerListResult[] createIntegerListResultArray(int size) {
            return new IntegerListResult[size];
        }
    };
}
