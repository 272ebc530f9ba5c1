/*
 * Wraps one recognition result and exposes its fields through getters, each reading a single key
 * from the result holder inherited from AmountCurrencyResult. All getters but getAmount return the
 * holder's string for their key, while getAmount reads an int. The Parcel constructor and CREATOR
 * let the platform rebuild the object from a parcel, and the superclass handles all parcel reading
 * and writing.
 */
package com.microblink.recognizers.photopay.slovakia.dataMatrix;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

public class SlovakDataMatrixRecognitionResult extends AmountCurrencyResult {
    /**
     * @param nativeContext native context descriptor
     * @param owner         ownership flag
     */
    public SlovakDataMatrixRecognitionResult(long nativeContext, boolean owner, boolean valid) {
        // All three arguments pass unchanged to the superclass, which provides the result holder
        // that every getter here reads.
        super(nativeContext, owner, valid);
    }

    protected SlovakDataMatrixRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * The platform's Parcelable machinery calls this creator to rebuild instances, and it
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SlovakDataMatrixRecognitionResult> CREATOR = new Parcelable.Creator<SlovakDataMatrixRecognitionResult>() {
        @Override
        public SlovakDataMatrixRecognitionResult createFromParcel(Parcel in) {
            return new SlovakDataMatrixRecognitionResult(in);
        }

        @Override
        public SlovakDataMatrixRecognitionResult[] newArray(int size) {
            return new SlovakDataMatrixRecognitionResult[size];
        }
    };

    public String getRawResult() {
        return getResultHolder().getString("rawResult");
    }

    public String getProductCode() {
        return getResultHolder().getString("productCode");
    }

    public String getServiceCode() {
        return getResultHolder().getString("serviceCode");
    }

    public String getIBAN() {
        return getResultHolder().getString("IBAN");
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

    public String getProcessingCode() {
        return getResultHolder().getString("processingCode");
    }

    @Override
    public int getAmount() {
        // Unlike the string getters, this one passes an explicit default, so a result without an
        // "Amount" entry returns 0 and looks the same as a zero amount.
        return getResultHolder().getInt("Amount", 0);
    }

    /**
     * The key is "Reference", the same key the other results in this package use for their
     * reference getters.
     */
    public String getPaymentReference() {
        return getResultHolder().getString("Reference");
    }

    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    public String getPayerName() {
        return getResultHolder().getString("PayerName");
    }

    public String getPayerAddress() {
        return getResultHolder().getString("PayerAddress");
    }

    public String getOrientationNumber() {
        return getResultHolder().getString("orientationNumber");
    }

}
