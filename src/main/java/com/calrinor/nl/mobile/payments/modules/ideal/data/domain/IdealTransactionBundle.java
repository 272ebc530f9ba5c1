/*
 * Bundles a transaction, a list of contracts and a selected index into one Parcelable. These are
 * the same first three fields, in the same order, that IdealFlowModel writes. writeToParcel and
 * the Parcel constructor must keep this order in step.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.Contract;

import java.util.List;

import util.parcel.ParcelUtils;

public class IdealTransactionBundle implements Parcelable {
    public IdealTransaction transaction;
    public List<Contract> contracts;
    public int selectedContractIndex;

    public IdealTransactionBundle() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null transaction parcels as null, while the list goes through the ParcelUtils helper
        // that the constructor reads back.
        dest.writeParcelable(transaction, flags);
        ParcelUtils.writeList(dest, contracts);
        dest.writeInt(this.selectedContractIndex);
    }

    /**
     * The int is read last because it was written last; any field added later must go after it in
     * both methods.
     */
    protected IdealTransactionBundle(Parcel in) {
        transaction = in.readParcelable(IdealTransaction.class.getClassLoader());
        contracts = ParcelUtils.readList(in, Contract.class);
        this.selectedContractIndex = in.readInt();
    }

    public static final Parcelable.Creator<IdealTransactionBundle> CREATOR =
            new Creator<IdealTransactionBundle>() {
                @Override
                public IdealTransactionBundle createFromParcel(Parcel source) {
                    return new IdealTransactionBundle(source);
                }

                @Override
                public IdealTransactionBundle[] newArray(int size) {
                    return new IdealTransactionBundle[size];
                }
            };
}
