package com.microblink.recognizers.photopay.kosovo.code128;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Class used for holding the result of Kosovo code128 barcode payment slip code recognition.
 */

public class KosovoCode128RecognitionResult extends AmountCurrencyResult {

    /**
     * Wraps the native result at nativeContext. The copy and advanced flags go to the superclass
     * unchanged.
     */
    public KosovoCode128RecognitionResult(long nativeContext, boolean copy, boolean advanced) {
        super(nativeContext, copy, advanced);
    }

    /**
     * Gets the payment reference of given recognition result.
     * @return payment reference field
     */
    public String getReferenceNumber(){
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
     * This class adds no fields of its own, so the superclass alone sets the parcel layout. The
     * private Parcel constructor reads that layout back through super(in).
     */
    public void writeToParcel(Parcel out, int flags){
        super.writeToParcel(out, flags);
    }

    private KosovoCode128RecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<KosovoCode128RecognitionResult> CREATOR = new Parcelable.Creator<KosovoCode128RecognitionResult>()
    {
        public KosovoCode128RecognitionResult createFromParcel(Parcel in)
        {
            return new KosovoCode128RecognitionResult(in);
        }

        public KosovoCode128RecognitionResult[] newArray(int size)
        {
            return new KosovoCode128RecognitionResult[size];
        }
    };
}
