/*
 * Groups four monetary amounts (original, adjusted, available and pending) into one Parcelable so
 * they can move together between Android components. getEffective picks the figure to use.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel data is
 * read back by position.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;

public class AmountBundle implements Parcelable{

    private Amount original;

    private Amount adjusted;

    private Amount available;

    private Amount pending;

    public AmountBundle() {}

    public Amount getOriginal() {
        return original;
    }

    public void setOriginal(Amount original) {
        this.original = original;
    }


    // The adjusted amount when it is set and not negative, otherwise the available amount
    public Amount getEffective() {
        // Example: an adjusted amount with 0 whole units is returned as is. An adjusted amount
        // with -1 whole units, or a null one, falls back to available, which may itself be null.
        return (adjusted != null && adjusted.getWholeUnits() >= 0) ? adjusted : available;
    }

    public Amount getAdjusted() { return adjusted; }

    public void setAdjusted(Amount amount) {
        adjusted = amount;
    }


    public Amount getAvailable() { return available; }

    public void setAvailable(Amount amount) {
        available = amount;
    }

    public Amount getPending() {
        return pending;
    }

    public void setPending(Amount pending) {
        this.pending = pending;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order original, adjusted, available, pending must match the reads in
        // AmountBundle(Parcel); swapping two lines would silently exchange their values.
        dest.writeParcelable(this.original, flags);
        dest.writeParcelable(this.adjusted, flags);
        dest.writeParcelable(this.available, flags);
        dest.writeParcelable(this.pending, flags);
    }

    public AmountBundle(Parcel in) {
        // Passing Amount's class loader lets readParcelable find Amount's CREATOR.
        this.original = in.readParcelable(Amount.class.getClassLoader());
        this.adjusted = in.readParcelable(Amount.class.getClassLoader());
        this.available = in.readParcelable(Amount.class.getClassLoader());
        this.pending = in.readParcelable(Amount.class.getClassLoader());
    }

    public static final Parcelable.Creator<AmountBundle> CREATOR = new Parcelable.Creator<AmountBundle>() {
        @Override
        public AmountBundle createFromParcel(Parcel source) {
            return createAmountBundle(source);
        }

        public AmountBundle createAmountBundle(Parcel source) {
            return new AmountBundle(source);
        }

        @Override
        public AmountBundle[] newArray(int size) {
            return createAmountBundleArray(size);
        }

        public AmountBundle[] createAmountBundleArray(int size) {
            return new AmountBundle[size];
        }
    };
}
