/*
 * Describes one recurrence choice as a frequency, a multiplier for it and an active flag, held in
 * public mutable fields and carried through a Parcel. The no-argument constructor leaves both
 * enums null and active false.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class StandingOrderRecurrence implements Parcelable {
    public StandingOrderRecurrenceFrequency frequency;
    public StandingOrderRecurrenceFrequencyMultiplier frequencyMultiplier;
    public boolean active;

    public static final Creator<StandingOrderRecurrence> CREATOR = new Creator<StandingOrderRecurrence>() {
        @Override
        public StandingOrderRecurrence createFromParcel(Parcel source) {
            return new StandingOrderRecurrence(source);
        }

        @Override
        public StandingOrderRecurrence[] newArray(int size) {
            return new StandingOrderRecurrence[size];
        }
    };

    public StandingOrderRecurrence() {
    }

    /**
     * Protected so subclasses can reuse it. It reads frequency, multiplier and active in the order
     * writeToParcel writes them.
     */
    protected StandingOrderRecurrence(Parcel in) {
        frequency = ParcelUtils.readEnum(in, StandingOrderRecurrenceFrequency.class);
        frequencyMultiplier = ParcelUtils.readEnum(in, StandingOrderRecurrenceFrequencyMultiplier.class);
        active = ParcelUtils.readBoolean(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ParcelUtils handles the enum and boolean encoding. The matching read calls are in the
        // constructor above.
        ParcelUtils.writeEnum(dest, frequency);
        ParcelUtils.writeEnum(dest, frequencyMultiplier);
        ParcelUtils.writeBoolean(dest, active);
    }
}
