/*
 * Exposes the fields of a Czech payment QR code read from the result holder inherited from
 * AmountCurrencyResult, each by a fixed, case-sensitive key. Most getters return the stored string
 * as is. getMaturityDate also parses the due date text into a Date. Parcel support, through the
 * protected constructor and CREATOR, delegates entirely to the superclass.
 */
package com.microblink.recognizers.photopay.czechia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;
import com.microblink.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CzechQRCodeRecognitionResult extends AmountCurrencyResult {

    public CzechQRCodeRecognitionResult(long nativeContext, boolean owner, boolean consumed) {
        super(nativeContext, owner, consumed);
    }

    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    public String getBIC() {
        return getResultHolder().getString("BIC");
    }

    public String getPaymentReference() {
        return getResultHolder().getString("Reference");
    }

    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    /**
     * Reads "DueDate" as eight digits of year, month and day. A null string returns null without
     * parsing, and a parse failure is logged and also gives null. A new SimpleDateFormat is made
     * on each call because that class is not thread-safe. It parses leniently in the default time
     * zone, so the result is local midnight.
     */
    public Date getMaturityDate() {
        Date result = null;
        String datestring = getResultHolder().getString("DueDate");
        if (datestring != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                result = sdf.parse(datestring);
            } catch (ParseException e) {
                Log.e(this, e, "Unable to parse date {}", datestring);
            }
        }
        return result;
    }

    /**
     * These symbol and payment-type keys begin in lower case, unlike most others; the holder keys
     * must match exactly.
     */
    public String getPaymentType() {
        return getResultHolder().getString("paymentType");
    }

    public String getVariableSymbol() {
        return getResultHolder().getString("variableSymbol");
    }

    public String getConstantSymbol() {
        return getResultHolder().getString("constantSymbol");
    }

    public String getSpecificSymbol() {
        return getResultHolder().getString("specificSymbol");
    }

    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    /**
     * Restores all state through the superclass; CREATOR calls it.
     */
    protected CzechQRCodeRecognitionResult(Parcel source) {
        super(source);
    }


    public static final Creator<CzechQRCodeRecognitionResult> CREATOR = new Parcelable.Creator<CzechQRCodeRecognitionResult>() {
        public CzechQRCodeRecognitionResult createFromParcel(Parcel in) {
            return new CzechQRCodeRecognitionResult(in);
        }

        public CzechQRCodeRecognitionResult[] newArray(int size) {
            return new CzechQRCodeRecognitionResult[size];
        }
    };

}
