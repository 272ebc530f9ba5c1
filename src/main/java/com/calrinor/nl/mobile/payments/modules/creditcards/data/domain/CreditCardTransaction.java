/*
 * Parcelable domain form of a credit card transaction, carrying its date, descriptions, type, card
 * digits, billed flag and amount. writeToParcel and the parcel constructor share one field order:
 * amount, date, billed, description, type, last four digits, merchant description. That order
 * differs from the declaration order, so both methods must change together. The type reuses the
 * enum from the list response, and the no-argument constructor leaves every field at its default
 * for callers to fill.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;
import com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result.CreditCardsListResult;

import util.parcel.ParcelUtils;

public class CreditCardTransaction implements Parcelable {

    /**
     * The time of the transaction epoch milliseconds.
     */
    public long date;

    /**
     * The description of transaction.
     */
    public String description;

    /**
     * The description of transaction merchant.
     */
    public String merchantDescription;

    /**
     * The type of the transaction.
     */
    public CreditCardsListResult.CreditCardTransactionType type;

    /**
     * The last four digits of the credit card.
     */
    public String lastFourDigits;

    /**
     * Whether the transaction has been billed.
     */
    public boolean billed;

    /**
     * The billing amount information.
     */
    public Amount amount;

    public CreditCardTransaction(Parcel parcel) {
        // The order here mirrors writeToParcel line by line; swapping two reads would put, for
        // example, the merchant description into lastFourDigits.
        amount = ParcelUtils.readAmount(parcel);
        // Paired with writeLong, so the date round-trips as full epoch milliseconds.
        date = parcel.readLong();
        billed = ParcelUtils.readBoolean(parcel);
        description = parcel.readString();
        // Each ParcelUtils read here, like readAmount and readBoolean above, must pair with its
        // matching write method in writeToParcel.
        type = ParcelUtils.readEnum(parcel, CreditCardsListResult.CreditCardTransactionType.class);
        lastFourDigits = parcel.readString();
        merchantDescription = parcel.readString();
    }

    public CreditCardTransaction() {
        // Empty constructor for building a CreditCardTransaction object
    }

    /**
     * CREATOR lets Android rebuild transactions, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<CreditCardTransaction> CREATOR =
            new Parcelable.Creator<CreditCardTransaction>() {

                @Override
                public CreditCardTransaction createFromParcel(Parcel in) {
                    return new CreditCardTransaction(in);
                }

                @Override
                public CreditCardTransaction[] newArray(int size) {
                    return new CreditCardTransaction[size];
                }
            };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A new field must be written here and read at the same position in the parcel
        // constructor.
        ParcelUtils.writeAmount(out, amount);
        out.writeLong(date);
        ParcelUtils.writeBoolean(out, billed);
        out.writeString(description);
        ParcelUtils.writeEnum(out, type);
        out.writeString(lastFourDigits);
        out.writeString(merchantDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
