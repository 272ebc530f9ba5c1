package com.microblink.recognizers.photopay.netherlands.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Class used for holding the result of Dutch payment slip recognition.
 */

public class DutchSlipRecognitionResult extends AmountCurrencyResult {

    /**
     * Wraps the native result at nativeContext. The copy and advanced flags go to the superclass
     * unchanged.
     */
    public DutchSlipRecognitionResult(long nativeContext, boolean copy, boolean advanced) {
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
     * Gets the International Bank Account Number (IBAN) number of given recognition result.
     * @return IBAN field
     */
    public String getIBAN(){
        return getResultHolder().getString("IBAN");
    }

    /**
     * Gets the account number of given result.
     * @return account number field
     */
    public String getAccountNumber(){
        // Reads the key "Account", not "AccountNumber".
        return getResultHolder().getString("Account");
    }

    /**
     * Gets the recipient name field of given result.
     * @return name field.
     */
    public String getRecipientName() {return getResultHolder().getString("RecipientName");}

    /**
     * Only delegates, and the protected Parcel constructor reads the same superclass layout. A
     * subclass adding fields must write them after super and read them after super(in).
     */
    public void writeToParcel(Parcel out, int flags){
        super.writeToParcel(out, flags);
    }

    protected DutchSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * A static field Creator used for regenerating this class when it is sent through an Intent.
     */
    public static final Parcelable.Creator<DutchSlipRecognitionResult> CREATOR = new Parcelable.Creator<DutchSlipRecognitionResult>()
    {
        public DutchSlipRecognitionResult createFromParcel(Parcel in)
        {
            return new DutchSlipRecognitionResult(in);
        }

        public DutchSlipRecognitionResult[] newArray(int size)
        {
            return new DutchSlipRecognitionResult[size];
        }
    };
}
