package com.microblink.recognizers.photopay.sepa.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Class used for holding the result of SEPA QR barcode payment slip code recognition.
 */
public class SepaQRRecognitionResult extends AmountCurrencyResult {

    /**
     * Wraps the native result at nativeContext. The copy and advanced flags go to the superclass
     * unchanged.
     */
    public SepaQRRecognitionResult(long nativeContext, boolean copy, boolean advanced) {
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
     * Gets the recipient name field of given result.
     * @return name field.
     */
    public String getRecipientName() {return getResultHolder().getString("RecipientName");}

    /**
     * Gets the purpose code of given recognition result.
     * @return purpose code field
     */
    public String getPurposeCode(){
        return getResultHolder().getString("PurposeCode");
    }

    /**
     * Gets the beneficiary to originator information (display data) of given recognition result.
     * @return display data field
     */
    public String getBeneficiaryToOriginatorInformation() {return getResultHolder().getString("DisplayData");}

    /**
     * Gets the payment description of given recognition result.
     * @return payment description field.
     */
    public String getPaymentDescription(){
        return getResultHolder().getString("PaymentDescription");
    }

    /**
     * Gets the optional data of given recognition result.
     * @return optional data.
     */
    public String getOptionalData(){
        // The key is "optionalData" in lower case, unlike the capitalised keys read by the other
        // getters.
        return getResultHolder().getString("optionalData");
    }

    /**
     * Gets the BIC of given result.
     * @return BIC field.
     */
    public String getBIC(){ return getResultHolder().getString("BIC");}

    /**
     * No writeToParcel or describeContents override exists here. The inherited ones set the layout
     * that super(in) reads back.
     */
    protected SepaQRRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<SepaQRRecognitionResult> CREATOR = new Parcelable.Creator<SepaQRRecognitionResult>()
    {
        public SepaQRRecognitionResult createFromParcel(Parcel in)
        {
            return new SepaQRRecognitionResult(in);
        }

        public SepaQRRecognitionResult[] newArray(int size)
        {
            return new SepaQRRecognitionResult[size];
        }
    };
}
