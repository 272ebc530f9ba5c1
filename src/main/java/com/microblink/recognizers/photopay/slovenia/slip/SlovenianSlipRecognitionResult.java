package com.microblink.recognizers.photopay.slovenia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * This is the result of reading a Slovenian slip. Every getter fetches a value from the result
 * holder by string key, so each key must match the name the value was stored under.
 */
public class SlovenianSlipRecognitionResult extends AmountCurrencyResult {

    /**
     * Gets IBAN read from a Slovenian slip.
     * @return iban IBAN read from a Slovenian slip.
     */
    public String getIBAN() { return getResultHolder().getString("IBAN"); }

    /**
     * Returns BIC read from a Slovenian slip.
     * @return BIC read from a Slovenian slip.
     */
    public String getBIC() { return getResultHolder().getString("BIC"); }

    /**
     * Returns payment description read from a Slovenian slip.
     * @return paymentDescription payment description read from a Slovenian slip.
     */
    public String getPaymentDescription() { return getResultHolder().getString("PaymentDescription"); }

    /**
     * Returns reference number read from a Slovenian slip.
     * @return referenceNumber reference number read from a Slovenian slip.
     */
    public String getReferenceNumber() { return getResultHolder().getString("Reference"); }

    /**
     * Returns recipient name read from a Slovenian slip.
     * @return recipientName recipient name read from a Slovenian slip.
     */
    public String getRecipientName() { return getResultHolder().getString("RecipientName"); }

    /**
     * Returns reference number model read from a Slovenian slip.
     * @return referenceModel reference model read from a Slovenian slip.
     */
    public String getReferenceModel() { return getResultHolder().getString("ReferenceModel"); }

    /**
     * Creator used to create <code>SlovenianSlipRecognitionResult</code> objects.
     */
    public static final Parcelable.Creator<SlovenianSlipRecognitionResult> CREATOR = new Parcelable.Creator<SlovenianSlipRecognitionResult>() {
        // The platform calls this to rebuild a parcelled result as this subclass.
        @Override
        public SlovenianSlipRecognitionResult createFromParcel(Parcel source) {
            return new SlovenianSlipRecognitionResult(source);
        }

        @Override
        public SlovenianSlipRecognitionResult[] newArray(int size) {
            return new SlovenianSlipRecognitionResult[size];
        }
    };

    /**
     * This wraps an existing native result and passes the release and ownership flags straight to
     * the superclass.
     */
    public SlovenianSlipRecognitionResult(long nativeContext, boolean release, boolean isOwner) {
        super(nativeContext, release, isOwner);
    }

    /**
     * The class adds no fields, so the superclass restores everything from the parcel.
     */
    protected SlovenianSlipRecognitionResult(Parcel in) {
        super(in);
    }
}
