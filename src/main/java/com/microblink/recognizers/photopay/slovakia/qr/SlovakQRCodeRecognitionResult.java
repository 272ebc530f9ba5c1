/*
 * Exposes the fields of one recognition result by reading string keys from the result holder
 * inherited from AmountCurrencyResult. Most getters return the stored string unchanged. Two of
 * them convert their value: the payment options getter turns a comma-separated code list into a
 * set of PaymentOption values through a fixed lookup table, and the due date getter parses an
 * eight-digit year-month-day string into a Date. Parcel support relies entirely on the superclass.
 */
package com.microblink.recognizers.photopay.slovakia.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;
import com.microblink.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SlovakQRCodeRecognitionResult extends AmountCurrencyResult {

    /**
     * Maps the lower-case codes found in the "FormFunction" field to enum values; the map is built
     * once when the class loads and is shared by all instances.
     */
    private static final Map<String, PaymentOption> paymentOptionsByCode;
    static {
        Map<String, PaymentOption> map = new HashMap<String, PaymentOption>();
        map.put("paymentorder", PaymentOption.PAYMENT_ORDER);
        map.put("standingorder", PaymentOption.STANDING_ORDER);
        map.put("directdebit", PaymentOption.DIRECT_DEBIT);
        // The map is wrapped as unmodifiable, so later code cannot add or change entries in the
        // shared table.
        paymentOptionsByCode = Collections.unmodifiableMap(map);
    }

    /**
     * @param nativeContext native context descriptor
     * @param owner ownership flag
     */
    public SlovakQRCodeRecognitionResult(long nativeContext, boolean owner, boolean valid) {
        super(nativeContext, owner, valid);
    }

    protected SlovakQRCodeRecognitionResult(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<SlovakQRCodeRecognitionResult> CREATOR = new Parcelable.Creator<SlovakQRCodeRecognitionResult>() {
        @Override
        public SlovakQRCodeRecognitionResult createFromParcel(Parcel in) {
            return new SlovakQRCodeRecognitionResult(in);
        }

        @Override
        public SlovakQRCodeRecognitionResult[] newArray(int size) {
            return new SlovakQRCodeRecognitionResult[size];
        }
    };

    /**
     * @return invoice ID.
     */
    public String getInvoiceID() {
        return getResultHolder().getString("invoiceId");
    }

    /**
     * @return the set of available payment options.
     */
    public Set<PaymentOption> getPaymentOptions() {
        // The method always returns a new set and never null; when "FormFunction" is absent, the
        // set is empty.
        Set<PaymentOption> options = new HashSet<PaymentOption>();
        String optionsField = getResultHolder().getString("FormFunction");
        if (optionsField != null) {
            // Splitting on a bare comma keeps surrounding spaces, so "paymentorder, directdebit"
            // yields " directdebit", which matches no key, and only PAYMENT_ORDER is returned.
            String[] optionCodes = optionsField.split(",");
            for (String optionCode : optionCodes) {
                // Lookups are exact and case-sensitive, so unknown codes or codes in other cases
                // are skipped silently; a repeated code adds nothing new to the set.
                PaymentOption option = paymentOptionsByCode.get(optionCode);
                if (option != null) {
                    options.add(option);
                }
            }
        }
        return options;
    }

    /**
     * @return the payment due date.
     */
    public Date getPaymentDueDate() {
        String dueDate = getResultHolder().getString("DueDate");
        Date result = null;
        if (dueDate != null) {
            // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
            // It uses the default time zone and locale, so the Date returned marks local midnight
            // of the parsed day.
            SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
            try {
                result = parser.parse(dueDate);
            } catch (ParseException e) {
                // A parse failure is logged and null is returned, so callers get null both when
                // the field is missing and when it cannot be parsed.
                Log.e(this, e, "Unable to parse date {}", dueDate);
            }
        }
        return result;
    }

    /**
     * @return the Variable Symbol.
     */
    public String getVariableSymbol() {
        return getResultHolder().getString("variableSymbol");
    }

    /**
     * @return the Constant Symbol.
     */
    public String getConstantSymbol() {
        return getResultHolder().getString("constantSymbol");
    }

    /**
     * @return the Specific Symbol.
     */
    public String getSpecificSymbol() {
        return getResultHolder().getString("specificSymbol");
    }

    /**
     * @return the payment reference.
     */
    public String getPaymentReference() {
        return getResultHolder().getString("Reference");
    }

    /**
     * @return the payment description.
     */
    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    /**
     * @return the IBAN field.
     */
    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    /**
     * @return the recipient name.
     */
    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    /**
     * @return the recipient address.
     */
    public String getRecipientAddress() {
        return getResultHolder().getString("RecipientAddress");
    }

    /**
     * @return the recipient detailed address.
     */
    public String getRecipientDetailedAddress() {
        return getResultHolder().getString("RecipientDetailedAddress");
    }

    /**
     * @return the BIC field.
     */
    public String getBIC() {
        return getResultHolder().getString("BIC");
    }
}
