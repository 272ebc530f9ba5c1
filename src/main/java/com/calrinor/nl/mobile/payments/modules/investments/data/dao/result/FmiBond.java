/*
 * Bond instrument subtype adding emission date, nominal value, ISIN and four order-type flags,
 * parcelled after the superclass fields. Its checks work like FMIOption's: the price and duration
 * checks pass when either flag of the pair is set, and the value checks only test for null.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;

import util.parcel.ParcelUtils;

public class FmiBond extends FinancialInstrument {

    public Long     emissionDate;
    public Double   nominalValue;
    public String   isinCode;
    public boolean  atBestAllowed;
    public boolean  priceLimitAllowed;
    public boolean  dayOrderAllowed;
    public boolean  timeLimitAllowed;


    /**
     * Passes when at-best or price-limit orders are allowed; for example both false gives false,
     * and any single true gives true.
     */
    public boolean hasValidPriceLimitConfiguration() {
        return atBestAllowed || priceLimitAllowed;
    }

    /**
     * Passes when day orders or time-limited orders are allowed, failing only when both flags are
     * false.
     */
    public boolean hasValidDurationConfiguration() {
        return dayOrderAllowed || timeLimitAllowed;
    }

    /**
     * A nominal value of 0.0 still passes; only a missing value fails.
     */
    public boolean isValidNominalValue() {
        return (nominalValue != null);
    }

    /**
     * Only a missing emission date fails; the timestamp's value is not checked.
     */
    public boolean isValidEmissionDate() {
        return (emissionDate != null);
    }

    // region PARCELABLE
    public FmiBond() {
    }

    /**
     * super(in) consumes the superclass fields first, and the reads then follow writeToParcel's
     * order; both sides must change together.
     */
    protected FmiBond(Parcel in) {
        super(in);
        emissionDate = ParcelUtils.readNullableLong(in);
        nominalValue = ParcelUtils.readNullableDouble(in);
        isinCode = in.readString();
        atBestAllowed = ParcelUtils.readBoolean(in);
        priceLimitAllowed = ParcelUtils.readBoolean(in);
        dayOrderAllowed = ParcelUtils.readBoolean(in);
        timeLimitAllowed = ParcelUtils.readBoolean(in);

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first so the superclass fields lead the parcel, as the parcel constructor
        // expects.
        super.writeToParcel(dest, flags);
        ParcelUtils.writeNullableLong(dest, emissionDate);
        ParcelUtils.writeNullableDouble(dest, nominalValue);
        dest.writeString(isinCode);
        ParcelUtils.writeBoolean(dest, atBestAllowed);
        ParcelUtils.writeBoolean(dest, priceLimitAllowed);
        ParcelUtils.writeBoolean(dest, dayOrderAllowed);
        ParcelUtils.writeBoolean(dest, timeLimitAllowed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FmiBond> CREATOR = new Creator<FmiBond>() {
        @Override
        public FmiBond createFromParcel(Parcel in) {
            return new FmiBond(in);
        }

        @Override
        public FmiBond[] newArray(int size) {
            return new FmiBond[size];
        }
    };
    // endregion
}
