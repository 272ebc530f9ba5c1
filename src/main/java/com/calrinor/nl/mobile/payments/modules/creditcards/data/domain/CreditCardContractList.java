/*
 * Parcelable holder of the account holder's contracts plus flags for active contracts and pending
 * requests. The parcel constructor reads the list, then active, then pending, in the same order
 * writeToParcel writes them, and the two must stay in step or values land in the wrong fields. The
 * no-argument constructor leaves contracts null and both flags false for callers to fill.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.List;

import util.parcel.ParcelUtils;

public class CreditCardContractList implements Parcelable {

    /**
     * Whether there are active credit card contracts
     */
    public boolean active;

    /**
     * Whether there are pending credit card requests
     */
    public boolean pending;

    /**
     * A list of contracts of the account holder
     */
    public List<Contract> contracts;

    public CreditCardContractList(Parcel parcel) {
        contracts = ParcelUtils.readList(parcel, Contract.class);
        active = ParcelUtils.readBoolean(parcel);
        pending = ParcelUtils.readBoolean(parcel);
    }

    public CreditCardContractList() {
        // Empty constructor for building a CreditCardContractList object
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a parcel, delegating to
     * the parcel constructor.
     */
    public static final Parcelable.Creator<CreditCardContractList> CREATOR =
            new Parcelable.Creator<CreditCardContractList>() {

                @Override
                public CreditCardContractList createFromParcel(Parcel in) {
                    return new CreditCardContractList(in);
                }

                @Override
                public CreditCardContractList[] newArray(int size) {
                    return new CreditCardContractList[size];
                }
            };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeList(out, contracts);
        ParcelUtils.writeBoolean(out, active);
        ParcelUtils.writeBoolean(out, pending);
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no special objects such as file descriptors.
        return 0;
    }
}
