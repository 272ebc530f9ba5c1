/*
 * Carries the user's selected and unselected contracts and a credit card contract list between
 * Android components as a Parcelable. The fields are public and left null by the no-argument
 * constructor until a caller sets them. writeToParcel writes the selected list, the unselected
 * list and the credit card list in that order, and the Parcel constructor reads them back in the
 * same order, so the two must change together.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.creditcards.data.domain.CreditCardContractList;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import util.parcel.ParcelUtils;

import java.util.ArrayList;

/**
 * Selected and unselected contracts
 */
public class ContractsSelection implements Parcelable {

    /**
     * A raw Creator whose createFromParcel and newArray overrides forward to the typed helpers.
     */
    public static final Creator<ContractsSelection> CREATOR = new Creator() {
        public ContractsSelection createSelection(Parcel in) {
            return new ContractsSelection(in);
        }

        public ContractsSelection[] createSelections(int size) {
            return new ContractsSelection[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createSelection(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createSelections(size);
        }
    };
    /**
     * ContractsListDragContent keeps these same list objects and changes them in place.
     */
    public ArrayList<Contract> selectedContracts;
    public ArrayList<Contract> unselectedContracts;
    public CreditCardContractList creditCard;

    public ContractsSelection() {
    }

    // Parcelable implementation
    protected ContractsSelection(Parcel in) {
        // The read order must mirror writeToParcel: selected, unselected, then credit card.
        selectedContracts = ParcelUtils.readList(in, Contract.class);
        unselectedContracts = ParcelUtils.readList(in, Contract.class);
        creditCard = in.readParcelable(CreditCardContractList.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeList(dest, selectedContracts);
        ParcelUtils.writeList(dest, unselectedContracts);
        dest.writeParcelable(creditCard, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
