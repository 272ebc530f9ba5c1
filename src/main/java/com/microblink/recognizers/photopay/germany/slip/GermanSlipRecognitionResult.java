package com.microblink.recognizers.photopay.germany.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;

/**
 * Results of German money transfer slip recognition
 */
public class GermanSlipRecognitionResult extends AmountCurrencyResult {

    public static final Parcelable.Creator<GermanSlipRecognitionResult> CREATOR = new Parcelable.Creator<GermanSlipRecognitionResult>() {

        @Override
        public GermanSlipRecognitionResult createFromParcel(Parcel source) {
            return new GermanSlipRecognitionResult(source);
        }

        @Override
        public GermanSlipRecognitionResult[] newArray(int size) {
            return new GermanSlipRecognitionResult[size];
        }
    };

    /**
     * The failure flags go straight to AmountCurrencyResult. The slip shares the result keys
     * "PaymentDescription", "RecipientName", "Reference", "Account", "BankCode" and "IBAN" with
     * the QR result.
     */
    public GermanSlipRecognitionResult(long nativeContext, boolean failedOCR, boolean failedCurrencyParsing) {
        super(nativeContext, failedOCR, failedCurrencyParsing);
    }

    protected GermanSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Get payment description from the payment slip.
     *
     * @return payment description from the payment slip or null if it wasn't found on payment slip
     */
    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    /**
     * Get recipient name from the payment slip.
     *
     * @return recipient name from the payment slip or null if it wasn't found on payment slip
     */
    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    /**
     * Get reference number from the payment slip.
     *
     * @return reference number from the payment slip or null if it wasn't found on payment slip
     */
    public String getReferenceNumber() {
        // Same "Reference" key that the QR result exposes as getPaymentReference.
        return getResultHolder().getString("Reference");
    }

    /**
     * Get account number from the payment slip.
     *
     * @return account number from the payment slip or null if it wasn't found on payment slip.
     */
    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    /**
     * Get bankleitzahl number from the payment slip.
     *
     * @return BLZ from the payment slip or null if it wasn't found on payment slip
     */
    public String getBLZ() {
        return getResultHolder().getString("BankCode");
    }

    /**
     * Get IBAN from the payment slip.
     *
     * @return IBAN from the payment slip or null if it wasn't found on payment slip
     */
    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }
}
