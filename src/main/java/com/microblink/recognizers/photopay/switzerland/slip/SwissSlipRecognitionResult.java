package com.microblink.recognizers.photopay.switzerland.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Result of reading a Swiss slip.
 */
public class SwissSlipRecognitionResult extends AmountCurrencyResult {

    /**
     * Returns reference number read from Swiss slip.
     *
     * @return referenceNumber reference number read from Swiss slip.
     */
    public String getReferenceNumber() {
        return getResultHolder().getString("Reference");
    }

    /**
     * Returns subscriber number read from Swiss slip.
     *
     * @return subscriberNumber subscriber number read from Swiss slip.
     */
    public String getSubscriberNumber() {
        return getResultHolder().getString("SubscriberNumber");
    }

    /**
     * Creator used to create <code>SwissSlipRecognitionResult</code> objects.
     */
    public static final Parcelable.Creator<SwissSlipRecognitionResult> CREATOR = new Parcelable.Creator<SwissSlipRecognitionResult>() {
        // The platform calls this to rebuild a parcelled result as this subclass.
        @Override
        public SwissSlipRecognitionResult createFromParcel(Parcel source) {
            return new SwissSlipRecognitionResult(source);
        }

        @Override
        public SwissSlipRecognitionResult[] newArray(int size) {
            return new SwissSlipRecognitionResult[size];
        }
    };

    /**
     * This wraps an existing native result, and the superclass interprets the release and
     * ownership flags.
     */
    public SwissSlipRecognitionResult(long nativeContext, boolean release, boolean isOwner) {
        super(nativeContext, release, isOwner);
    }

    /**
     * No extra fields are declared here, so the superclass restores all state from the parcel.
     */
    protected SwissSlipRecognitionResult(Parcel in) {
        super(in);
    }
}
