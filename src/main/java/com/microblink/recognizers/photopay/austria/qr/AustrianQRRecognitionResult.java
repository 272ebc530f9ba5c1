package com.microblink.recognizers.photopay.austria.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Class <code>AustrianQRRecognitionResult</code> is used to hold data recognized by
 * <i>Austrian QR</i> recognizer.
 */
public class AustrianQRRecognitionResult extends AmountCurrencyResult {

    /**
     * Android finds this field by the name CREATOR when rebuilding a result from a parcel, so it
     * must keep that name.
     */
    public static final Parcelable.Creator<AustrianQRRecognitionResult> CREATOR = new Parcelable.Creator<AustrianQRRecognitionResult>() {
        public AustrianQRRecognitionResult createFromParcel(Parcel in) {
            return new AustrianQRRecognitionResult(in);
        }

        public AustrianQRRecognitionResult[] newArray(int size) {
            return new AustrianQRRecognitionResult[size];
        }
    };

    public AustrianQRRecognitionResult(long nativeContext, boolean isFlipped, boolean isMirrored) {
        super(nativeContext, isFlipped, isMirrored);
    }

    /**
     * Protected so subclasses can restore from a parcel as well; for this class only CREATOR calls
     * it.
     */
    protected AustrianQRRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Returns the payment reference number
     * @return Reference number
     */
    public String getReferenceNumber() {
        // Each getter reads a string by key, so the keys must stay identical to those under which
        // the values are stored. Amount and currency come from AmountCurrencyResult.
        return getResultHolder().getString("Reference");
    }

    /**
     * Returns the IBAN of the recipient
     * @return Payment recipient's IBAN
     */
    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    /**
     * Returns the name of payment recipient
     * @return Payment recipient's name
     */
    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    /**
     * Returns the purpose code for the payment
     * @return Purpose code for the payment
     */
    public String getPurposeCode() {
        return getResultHolder().getString("PurposeCode");
    }

    /**
     * Returns the custom text for display
     * @return custom text for display
     */
    public String getDisplayData() {
        return getResultHolder().getString("DisplayData");
    }

    /**
     * Returns the payment description
     * @return payment description
     */
    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    /**
     * Return BIC of recipient's bank.
     * @return BIC of recipient's bank
     */
    public String getBIC() {
        return getResultHolder().getString("BIC");
    }
}
