package com.microblink.recognizers.photopay.slovenia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;
import com.microblink.results.date.DateResult;

import java.util.Date;

/**
 * Result of reading a slovenian QR code.
 */
public class SlovenianQRCodeRecognitionResult extends AmountCurrencyResult {

    /**
     * Returns raw data read from a slovenian QR code.
     * @return the rawResult raw data read from a slovenian QR code.
     */
    public String getRawResult() {
        return getResultHolder().getString("rawResult");
    }

    /**
     * Returns IBAN read from a slovenian QR code.
     * @return the iban IBAN read from a slovenian QR code.
     */
    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    /**
     * Returns payer IBAN read from a slovenian QR code.
     * @return the payerIban payer IBAN read from a slovenian QR code.
     */
    public String getPayerIBAN() {
        return getResultHolder().getString("PayerIBAN");
    }

    /**
     * Returns payment reference read from a slovenian QR code.
     * @return the paymentReference payment reference read from a slovenian QR code.
     */
    public String getPaymentReference() {
        return getResultHolder().getString("Reference");
    }

    /**
     * Returns purpose code read from a slovenian QR code.
     * @return the purposeCode read from a slovenian QR code.
     */
    public String getPurposeCode() {
        return getResultHolder().getString("PurposeCode");
    }

    /**
     * Returns payer reference read from a slovenian QR code.
     * @return the payerReference payer reference read from a slovenian QR code.
     */
    public String getPayerReference() {
        return getResultHolder().getString("PayerReference");
    }

    /**
     * Returns payment description read from a slovenian QR code.
     * @return the paymentDescription payment description read from a slovenian QR code.
     */
    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    /**
     * Returns payer name read from a slovenian QR code.
     * @return the payerName payer name read from a slovenian QR code.
     */
    public String getPayerName() {
        return getResultHolder().getString("PayerName");
    }

    /**
     * Returns payer place read from a slovenian QR code.
     * @return the payerPlace payer place read from a slovenian QR code.
     */
    public String getPayerPlace() {
        return getResultHolder().getString("PayerPlace");
    }

    /**
     * Returns payer street read from a slovenian QR code.
     * @return the payerStreet payer street read from a slovenian QR code.
     */
    public String getPayerStreet() {
        return getResultHolder().getString("PayerStreet");
    }

    /**
     * Returns execution date read from a slovenian QR code.
     * @return the executionDate execution date read from a slovenian QR code.
     */
    public Date getExecutionDate() {
        // The holder's entry is cast to DateResult. If the entry is null, this returns null
        // instead of a Date, so callers must handle a missing execution date.
        DateResult dateResult = (DateResult) getResultHolder().getObject("executionDate");
        if (dateResult != null) {
            return dateResult.getDate();
        }
        return null;
    }

    /**
     * Returns due date read from a slovenian QR code.
     * @return due date read from a slovenian QR code.
     */
    public Date getDueDate() {
        // Keys are matched exactly as written. This one is capitalised, unlike "executionDate",
        // and each spelling has to match the key the result was stored under.
        DateResult dateResult = (DateResult) getResultHolder().getObject("DueDate");
        if (dateResult != null) {
            return dateResult.getDate();
        }
        return null;
    }

    /**
     * Returns recipient name read from a slovenian QR code.
     * @return the recipientName recipient name read from a slovenian QR code.
     */
    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    /**
     * Returns recipient place read from a slovenian QR code.
     * @return the recipientPlace recipient place read from a slovenian QR code.
     */
    public String getRecipientPlace() {
        return getResultHolder().getString("RecipientPlace");
    }

    /**
     * Returns recipient street read from a slovenian QR code.
     * @return the recipientStreet recipient street read from a slovenian QR code.
     */
    public String getRecipientStreet() {
        return getResultHolder().getString("RecipientStreet");
    }

    /**
     * Returns the deposit read from a slovenian QR code.
     * @return the deposit deposit read from a slovenian QR code.
     */
    public boolean getDeposit() {
        // The false default is used when no "Deposit" value is stored, so a false result cannot
        // tell an absent flag from one read as false.
        return getResultHolder().getBoolean("Deposit", false);
    }

    /**
     * Returns withdraw read from a slovenian QR code.
     * @return the withdraw withdraw read from a slovenian QR code.
     */
    public boolean getWithdraw() {
        // The same default as for Deposit applies. A missing "Withdraw" entry reads as false.
        return getResultHolder().getBoolean("Withdraw", false);
    }
    
    /**
     * Parcelable requires a public static field named CREATOR. The platform uses it to rebuild
     * this exact subclass, not the superclass, from a parcel.
     */
    public static final Parcelable.Creator<SlovenianQRCodeRecognitionResult> CREATOR = new Parcelable.Creator<SlovenianQRCodeRecognitionResult>() {
        @Override
        public SlovenianQRCodeRecognitionResult createFromParcel(Parcel source) {
            return new SlovenianQRCodeRecognitionResult(source);
        }

        @Override
        public SlovenianQRCodeRecognitionResult[] newArray(int size) {
            return new SlovenianQRCodeRecognitionResult[size];
        }
    };

    /**
     * This wraps an existing native result. The release and ownership flags go unchanged to the
     * superclass, which is where they are interpreted.
     */
    public SlovenianQRCodeRecognitionResult(long nativeContext, boolean release, boolean isOwner) {
        super(nativeContext, release, isOwner);
    }

    /**
     * This class declares no fields of its own, so the superclass constructor restores all
     * parcelled state.
     */
    protected SlovenianQRCodeRecognitionResult(Parcel in) {
        super(in);
    }

}
