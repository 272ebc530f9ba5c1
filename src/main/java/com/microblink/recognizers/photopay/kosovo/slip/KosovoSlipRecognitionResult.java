package com.microblink.recognizers.photopay.kosovo.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Class used for holding the result of Kosovo OCR payment slip code recognition.
 */
public class KosovoSlipRecognitionResult extends AmountCurrencyResult {

    /**
     * Wraps the native result at nativeContext. The copy and advanced flags go to the superclass
     * unchanged.
     */
    public KosovoSlipRecognitionResult(long nativeContext, boolean copy, boolean advanced) {
        super(nativeContext, copy, advanced);
    }

    /**
     * Gets the payment reference number of given recognition result.
     * @return payment reference number field
     */
    public String getReferenceNumber(){
        // Reads the same "Reference", "UtilityID" and "PayerAccount" keys as the Kosovo Code128
        // result.
        return getResultHolder().getString("Reference");
    }

    /**
     * Gets the utility ID of given recognition result.
     * @return utility ID field
     */
    public String getUtilityID(){
        return getResultHolder().getString("UtilityID");
    }

    /**
     * Gets the payer account of given result.
     * @return payer's account field
     */
    public String getPayerAccount(){
        return getResultHolder().getString("PayerAccount");
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only delegates, so the parcel layout is exactly the superclass's. The private Parcel
     * constructor reads it back in the same order.
     */
    public void writeToParcel(Parcel out, int flags){
        super.writeToParcel(out, flags);
    }

    private KosovoSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<KosovoSlipRecognitionResult> CREATOR = new Parcelable.Creator<KosovoSlipRecognitionResult>()
    {
        public KosovoSlipRecognitionResult createFromParcel(Parcel in)
        {
            return new KosovoSlipRecognitionResult(in);
        }

        public KosovoSlipRecognitionResult[] newArray(int size)
        {
            return new KosovoSlipRecognitionResult[size];
        }
    };
}
