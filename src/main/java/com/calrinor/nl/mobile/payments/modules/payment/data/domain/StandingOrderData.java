/*
 * A mutable holder for a standing order's settings: a repeating flag, start and end times, three
 * amounts, the recurrence frequency with its multiplier and month option, and a list of selected
 * months. All fields are public and set directly by callers. The no-argument constructor leaves
 * them at null, zero or false. The class is Parcelable, so the whole set can be passed between
 * Android components.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;

import java.util.ArrayList;

import util.parcel.ParcelUtils;

public class StandingOrderData implements Parcelable {

    public boolean repeating;
    public long startTime;
    public long endTime;

    public Amount amount;
    public Amount reserveAmount;
    public Amount totalAmount;

    public StandingOrderRecurrenceFrequency frequency;
    public StandingOrderRecurrenceFrequencyMultiplier frequencyMultiplier;
    public StandingOrderRecurrenceFrequencyMonths frequencyMonths;

    public ArrayList<StandingOrderRecurrenceFrequencyMonths> selectedMonths;

    public static final Creator<StandingOrderData> CREATOR = new Creator<StandingOrderData>() {
        @Override
        public StandingOrderData createFromParcel(Parcel source) {
            return new StandingOrderData(source);
        }

        @Override
        public StandingOrderData[] newArray(int size) {
            return new StandingOrderData[size];
        }
    };

    public StandingOrderData() {
    }

    /**
     * The field order here differs from declaration order, because repeating comes last. The read
     * sequence must match writeToParcel step by step, or values land in the wrong fields.
     */
    private StandingOrderData(Parcel source) {
        startTime = source.readLong();
        endTime = source.readLong();

        amount = source.readParcelable(Amount.class.getClassLoader());
        reserveAmount = source.readParcelable(Amount.class.getClassLoader());
        totalAmount = source.readParcelable(Amount.class.getClassLoader());

        frequency = ParcelUtils.readEnum(source, StandingOrderRecurrenceFrequency.class);
        frequencyMultiplier = ParcelUtils.readEnum(source, StandingOrderRecurrenceFrequencyMultiplier.class);
        frequencyMonths = ParcelUtils.readEnum(source, StandingOrderRecurrenceFrequencyMonths.class);

        // The selected months are read as an enum list through ParcelUtils, the counterpart of
        // writeEnumList below.
        selectedMonths = ParcelUtils.readEnumList(source, StandingOrderRecurrenceFrequencyMonths.class);
        repeating = ParcelUtils.readBoolean(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay in the same order as the Parcel constructor. Adding a field means adding
        // it at the same position on both sides.
        dest.writeLong(startTime);
        dest.writeLong(endTime);

        dest.writeParcelable(amount, flags);
        dest.writeParcelable(reserveAmount, flags);
        dest.writeParcelable(totalAmount, flags);

        ParcelUtils.writeEnum(dest, frequency);
        ParcelUtils.writeEnum(dest, frequencyMultiplier);
        ParcelUtils.writeEnum(dest, frequencyMonths);

        ParcelUtils.writeEnumList(dest, selectedMonths);
        ParcelUtils.writeBoolean(dest, repeating);
    }
}
