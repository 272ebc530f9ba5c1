package com.microblink.recognizers.photopay.hungary.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.BaseRecognitionResult;

/**
 * Contains the fields from the Hungarian payment slip
 */
public class HungarianSlipRecognitionResult extends BaseRecognitionResult {

    /**
     * Extends BaseRecognitionResult rather than AmountCurrencyResult, so amount and currency come
     * only from this class's own getters.
     */
    public HungarianSlipRecognitionResult(long nativeContext, boolean failedOCR, boolean failedParsing) {
        super(nativeContext, failedOCR, failedParsing);
    }

    /**
     * Get recipient's account number from the payment slip.
     *
     * @return account number from the payment slip.
     * Can be null if account number is not found on payment slip.
     */
    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    /**
     * Get recipient's bank code from the payment slip.
     *
     * @return bank code from the payment slip.
     * Can be null if bank code is not found on payment slip.
     */
    public String getBankCode() {
        return getResultHolder().getString("BankCode");
    }


    /**
     * Get payer's bank code from the payment slip.
     *
     * @return payer's bank code from the payment slip.
     * Can be null if payer's bank code is not found on payment slip.
     */
    public String getPayerBankCode() {
        return getResultHolder().getString("PayerBankCode");
    }

    /**
     * Get payer's account number from the payment slip.
     *
     * @return payer's account number from the payment slip.
     * Can be null if payer's account number is not found on payment slip.
     */
    public String getPayerAccountNumber() {
        return getResultHolder().getString("PayerAccount");
    }

    /**
     * Get payer ID from the payment slip.
     *
     * @return payer ID from the payment slip.
     * Can be null if payer ID's are not found on payment slip.
     */
    public String getPayerID() {
        return getResultHolder().getString("PayerID");
    }

    /**
     * Get amount from the payment slip.
     *
     * @return amount from the payment slip.
     * 0 if amount was not found or recognized on payment slip.
     */
    public int getAmount() {
        // The value is read as an int. A missing amount and a real amount of 0 both return 0 and
        // cannot be told apart.
        return getResultHolder().getInt("Amount", 0);
    }

    /**
     * Get currency from the payment slip.
     *
     * @return currency found in the currency field on payment slip.
     * Can be null if currency field was not found on payment slip.
     */
    public String getCurrency() {
        // The currency is returned as the raw text from the slip, with no conversion or validation
        // here.
        return getResultHolder().getString("Currency");
    }

    /**
     * Get recipient name from the payment slip.
     *
     * @return recipient name from the payment slip.
     * Can be null if recipient name is not found on payment slip.
     */
    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    /**
     * Writes only the state held by the base class. The private Parcel constructor reads back
     * exactly that through super(in), so any new field must be added to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    private HungarianSlipRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel uses the private Parcel constructor, so it is the only way outside this
     * class to restore a result from a Parcel.
     */
    public static final Parcelable.Creator<HungarianSlipRecognitionResult> CREATOR = new Parcelable.Creator<HungarianSlipRecognitionResult>() {
        @Override
        public HungarianSlipRecognitionResult createFromParcel(Parcel source) {
            return new HungarianSlipRecognitionResult(source);
        }

        @Override
        public HungarianSlipRecognitionResult[] newArray(int size) {
            return new HungarianSlipRecognitionResult[size];
        }
    };
}
