/*
 * Gives typed access to one recognition result, with each getter reading a string key from the
 * result holder inherited from AmountCurrencyResult. The Parcel constructor, CREATOR and
 * writeToParcel all defer to the superclass, so the parcel layout is set there alone.
 */
package com.microblink.recognizers.photopay.slovakia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

public class SlovakSlipRecognitionResult extends AmountCurrencyResult {
    /**
     * @param nativeContext native context descriptor
     * @param owner         ownership flag
     */
    public SlovakSlipRecognitionResult(long nativeContext, boolean owner, boolean valid) {
        // The arguments pass unchanged to the superclass, which supplies the result holder the
        // getters read.
        super(nativeContext, owner, valid);
    }

    protected SlovakSlipRecognitionResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SlovakSlipRecognitionResult> CREATOR = new Parcelable.Creator<SlovakSlipRecognitionResult>() {
        @Override
        public SlovakSlipRecognitionResult createFromParcel(Parcel in) {
            return new SlovakSlipRecognitionResult(in);
        }

        @Override
        public SlovakSlipRecognitionResult[] newArray(int size) {
            return new SlovakSlipRecognitionResult[size];
        }
    };

    /**
     * @return the account number.
     */
    public String getAccountNumber() {
        // The account number is read from the "Account" key.
        return getResultHolder().getString("Account");
    }

    /**
     * @return the Variable Symbol.
     */
    public String getVariableSymbol() {
        return getResultHolder().getString("variableSymbol");
    }

    /**
     * @return the Constant Symbol.
     */
    public String getConstantSymbol() {
        return getResultHolder().getString("constantSymbol");
    }

    /**
     * @return the Specific Symbol.
     */
    public String getSpecificSymbol() {
        return getResultHolder().getString("specificSymbol");
    }

    /**
     * @return the reference number.
     */
    public String getReferenceNumber() {
        // The key is "Reference", the same key the other results use for their payment reference.
        return getResultHolder().getString("Reference");
    }

    /**
     * @return the recipient name.
     */
    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    /**
     * @return the recipient address.
     */
    public String getRecipientAddress() {
        return getResultHolder().getString("RecipientAddress");
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the platform that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the superclass writes, which keeps the layout matching the super(in) read in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
    }
}
