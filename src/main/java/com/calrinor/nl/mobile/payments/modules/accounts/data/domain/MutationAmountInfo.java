/*
 * Holds a reference, an Amount and a label for a mutation and moves them through Android Parcels.
 * writeToParcel writes reference, amount and label in that order, and the Parcel constructor reads
 * them back in the same order, so the two must change together. CREATOR sends each Parcel read to
 * that constructor. equals and hashCode both use all three fields and count two nulls as equal.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;

public class MutationAmountInfo implements Parcelable {
    public String reference;

    public Amount amount;

    public String label;

    public MutationAmountInfo(String reference, Amount amount, String label) {
        this.reference = reference;
        this.amount = amount;
        this.label = label;
    }

    public MutationAmountInfo(Parcel in) {
        reference = in.readString();
        // Amount's own class loader lets the parceled Amount be rebuilt; a null written by
        // writeParcelable reads back as null.
        amount = in.readParcelable(Amount.class.getClassLoader());
        label = in.readString();
    }

    /**
     * Copies field references, so both instances share one Amount object; a null source leaves all
     * three fields null.
     */
    public MutationAmountInfo(MutationAmountInfo info) {
        if (info != null) {
            reference = info.reference;
            label = info.label;
            amount = info.amount;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reference);
        dest.writeParcelable(amount, flags);
        dest.writeString(label);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MutationAmountInfo that = (MutationAmountInfo) o;

        if (reference != null ? !reference.equals(that.reference) : that.reference != null)
            return false;
        if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
        return label != null ? label.equals(that.label) : that.label == null;

    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with the multiplier 31, counting null as 0, so objects
        // that are equal under equals get the same hash.
        int result = reference != null ? reference.hashCode() : 0;
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    public static final Creator<MutationAmountInfo> CREATOR = new Creator<MutationAmountInfo>() {
        @Override
        public MutationAmountInfo createFromParcel(Parcel in) {
            return new MutationAmountInfo(in);
        }

        @Override
        public MutationAmountInfo[] newArray(int size) {
            return new MutationAmountInfo[size];
        }
    };
}
