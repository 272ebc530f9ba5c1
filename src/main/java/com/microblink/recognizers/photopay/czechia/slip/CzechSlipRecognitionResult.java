/*
 * Exposes the fields of a recognized Czech payment slip, each read on demand from the result
 * holder inherited from AmountCurrencyResult by an exact key. Parcelling only delegates to the
 * superclass, and the class adds no fields.
 */
package com.microblink.recognizers.photopay.czechia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

public class CzechSlipRecognitionResult extends AmountCurrencyResult {

    public CzechSlipRecognitionResult(long nativeContext, boolean owner, boolean consumed) {
        super(nativeContext, owner, consumed);
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    /**
     * The key here begins in lower case, as do the three symbol keys below, so the casing must
     * match the holder exactly.
     */
    public String getAccountPrefix() {
        return getResultHolder().getString("accountPrefix");
    }

    public String getBankCode() {
        return getResultHolder().getString("BankCode");
    }

    public String getVariableSymbol() {
        return getResultHolder().getString("variableSymbol");
    }

    public String getConstantSymbol() {
        return getResultHolder().getString("constantSymbol");
    }

    public String getSpecificSymbol() {
        return getResultHolder().getString("specificSymbol");
    }

    /**
     * Writes only the superclass state, which the Parcel constructor reads back through super.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    protected CzechSlipRecognitionResult(Parcel source) {
        super(source);
    }


    public static final Parcelable.Creator<CzechSlipRecognitionResult> CREATOR = new Parcelable.Creator<CzechSlipRecognitionResult>() {
        public CzechSlipRecognitionResult createFromParcel(Parcel in) {
            return new CzechSlipRecognitionResult(in);
        }

        public CzechSlipRecognitionResult[] newArray(int size) {
            return new CzechSlipRecognitionResult[size];
        }
    };

}
