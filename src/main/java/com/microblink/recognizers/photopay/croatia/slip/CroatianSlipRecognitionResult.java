/*
 * Exposes the fields of a recognized Croatian payment slip, each read on demand as a string from
 * the result holder inherited from AmountCurrencyResult under a fixed key. Nothing is cached, so
 * every getter call reads the holder again. The key literals must match the holder's keys exactly,
 * and getSlipID turns the stored slip label into a CroatianSlipId. The Parcel constructor and
 * CREATOR let the object cross Android Parcel boundaries, with all state restored by the
 * superclass.
 */
package com.microblink.recognizers.photopay.croatia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;
import com.microblink.recognizers.photopay.croatia.CroatianSlipId;

public class CroatianSlipRecognitionResult  extends AmountCurrencyResult {

    /**
     * Passes the native handle and both flags to the superclass unchanged; this class adds no
     * state of its own.
     */
    public CroatianSlipRecognitionResult(long nativeContext, boolean owner, boolean consumed) {
        super(nativeContext, owner, consumed);
    }

    public String getBankCode() {
        return getResultHolder().getString("BankCode");
    }

    public String getPayerBankCode() {
        return getResultHolder().getString("PayerBankCode");
    }

    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    public String getPayerAccountNumber() {
        return getResultHolder().getString("PayerAccount");
    }

    public String getIBAN() { return getResultHolder().getString("IBAN"); }

    public String getPayerIBAN() { return getResultHolder().getString("PayerIBAN"); }

    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    public String getPayerReferenceNumber() {
        return getResultHolder().getString("PayerReference");
    }

    public String getReferenceModel() {
        return getResultHolder().getString("ReferenceModel");
    }

    public String getPayerReferenceModel() {
        return getResultHolder().getString("PayerReferenceModel");
    }

    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    public String getPurposeCode() {
        return getResultHolder().getString("PurposeCode");
    }

    public String getPaymentDescriptionCode() {
        return getResultHolder().getString("PaymentDescriptionCode");
    }

    public String getPayerName() {
        return getResultHolder().getString("PayerName");
    }

    /**
     * The stored label is matched exactly and case-sensitively against four literals, for example
     * "HUB3 left part" gives HUB3_LEFT while "hub3 left part" gives null. Calling equals on the
     * literal keeps a null slipId from throwing, and any other label also ends in null.
     */
    public CroatianSlipId getSlipID() {
        String slipId = getResultHolder().getString("SlipID");

        if("HUB1 right part".equals(slipId))
            return CroatianSlipId.HUB1_RIGHT;

        if("HUB1 left part".equals(slipId))
            return CroatianSlipId.HUB1_LEFT;

        if("HUB3 left part".equals(slipId))
            return CroatianSlipId.HUB3_LEFT;

        if("HUB3 right part".equals(slipId))
            return CroatianSlipId.HUB3_RIGHT;

        return null;
    }

    /**
     * All fields come from the superclass constructor; CREATOR relies on this to rebuild
     * instances.
     */
    protected CroatianSlipRecognitionResult(Parcel source) {
        super(source);
    }


    /**
     * Android requires a public static CREATOR for Parcelable; newArray returns an array filled
     * with nulls.
     */
    public static final Parcelable.Creator<CroatianSlipRecognitionResult> CREATOR = new Parcelable.Creator<CroatianSlipRecognitionResult>() {
        public CroatianSlipRecognitionResult createFromParcel(Parcel in) {
            return new CroatianSlipRecognitionResult(in);
        }

        public CroatianSlipRecognitionResult[] newArray(int size) {
            return new CroatianSlipRecognitionResult[size];
        }
    };

}
