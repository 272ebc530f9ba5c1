package com.microblink.recognizers.photopay.germany.qr;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.photopay.AmountCurrencyResult;
import com.microblink.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Result of German QR recognition.
 */
public class GermanQRRecognitionResult extends AmountCurrencyResult {

    public static final Parcelable.Creator<GermanQRRecognitionResult> CREATOR = new Parcelable.Creator<GermanQRRecognitionResult>() {

        @Override
        public GermanQRRecognitionResult createFromParcel(Parcel source) {
            return new GermanQRRecognitionResult(source);
        }

        @Override
        public GermanQRRecognitionResult[] newArray(int size) {
            return new GermanQRRecognitionResult[size];
        }
    };

    /**
     * The OCR and parsing failure flags are passed unchanged to AmountCurrencyResult, which stores
     * them with the native result.
     */
    public GermanQRRecognitionResult(long nativeContext, boolean failedOCR, boolean failedParsing) {
        super(nativeContext, failedOCR, failedParsing);
    }

    protected GermanQRRecognitionResult(Parcel in) {
        super(in);
    }

    /**
     * Get payment description from the QR code.
     *
     * @return payment description from the QR code or null if it wasn't found
     */
    public String getPaymentDescription() {
        return getResultHolder().getString("PaymentDescription");
    }

    /**
     * Get recipient name from the QR code.
     *
     * @return recipient name from the QR code or null if it wasn't found
     */
    public String getRecipientName() {
        return getResultHolder().getString("RecipientName");
    }

    /**
     * Get payment reference from the QR code.
     *
     * @return payment reference from the QR code or null if it wasn't found
     */
    public String getPaymentReference() {
        return getResultHolder().getString("Reference");
    }

    /**
     * Get account number from the QR code.
     *
     * @return account number from the QR code or null if it wasn't found
     */
    public String getAccountNumber() {
        return getResultHolder().getString("Account");
    }

    /**
     * Get bankleitzahl number from the QR code.
     *
     * @return BLZ from the QR code or null if it wasn't found
     */
    public String getBLZ() {
        return getResultHolder().getString("BankCode");
    }

    /**
     * Get bank identification code from the QR code.
     *
     * @return BIC from the QR code or null if it wasn't found
     */
    public String getBIC() {
        return getResultHolder().getString("BIC");
    }

    /**
     * Get IBAN from the QR code.
     *
     * @return IBAN from the QR code or null if it wasn't found
     */
    public String getIBAN() {
        return getResultHolder().getString("IBAN");
    }

    /**
     * Get purpose code from the QR code.
     *
     * @return purpose code from the QR code or null if it wasn't found
     */
    public String getPurposeCode() {
        return getResultHolder().getString("PurposeCode");
    }

    /**
     * Get remittance information or remittance advice from the QR code.
     *
     * @return remittance information or remittance advice from the QR code or null if it wasn't
     * found
     */
    public String getRemittanceInformation() {
        return getResultHolder().getString("DisplayData");
    }

    /**
     * Get identification code from the QR code.
     *
     * @return identification code from the QR code or null if it wasn't
     * found.
     */
    public String getIdentificationCode() {
        return getResultHolder().getString("FormFunction");
    }

    /**
     * Get version from the QR code.
     *
     * @return version from the QR code or null if it wasn't
     * found.
     */
    public String getVersion() {
        return getResultHolder().getString("FormVersion");
    }

    /**
     * Get service tag from the QR code.
     *
     * @return service tag from the QR code or null if it wasn't
     * found.
     */
    public String getServiceTag() {
        return getResultHolder().getString("FormType");
    }

    /**
     * Get posting key from the QR code.
     *
     * @return posting key from the QR code or null if it wasn't
     * found.
     */
    public String getPostingKey() {
        return getResultHolder().getString("Postingkey");
    }

    /**
     * Get authority type contained in the QR code.
     *
     * @return authority type contained in the QR code or null if it
     * was an unknown type.
     */
    public AuthorityType getAuthority() {
        // A missing or empty "authority" value counts as "singlepaymentsepa", so this method
        // returns null only for a non-empty value that matches none of the names below. Matching
        // is exact and case-sensitive: "SinglePayment" is not recognised.
        String authority = getResultHolder().getString("authority");
        if (authority == null || "".equals(authority)) {
            // by default, if nothing is set, it is singlepaymentsepa
            authority = "singlepaymentsepa";
        }
        if ("singlepaymentsepa".equals(authority)) {
            return AuthorityType.SINGLE_PAYMENT_SEPA;
        } else if ("singlepayment".equals(authority)) {
            return AuthorityType.SINGLE_PAYMENT;
        } else if ("singledirectdebit".equals(authority)) {
            return AuthorityType.SINGLE_DIRECT_DEBIT;
        } else if ("singledirectdebitsepa".equals(authority)) {
            return AuthorityType.SINGLE_DIRECT_DEBIT_SEPA;
        } else if ("periodicsinglepayment".equals(authority)) {
            return AuthorityType.PERIODIC_SINGLE_PAYMENT;
        } else if ("periodicsinglepaymentsepa".equals(authority)) {
            return AuthorityType.PERIODIC_SINGLE_PAYMENT_SEPA;
        } else if ("contact".equals(authority)) {
            return AuthorityType.CONTACT;
        } else if ("contact_v2".equals(authority)) {
            return AuthorityType.CONTACT_V2;
        } else {
            return null;
        }
    }

    /**
     * Reads the field as eight digits, day then month then year: "24122015" gives 24 December 2015
     * at local midnight. Returns null when the field is absent or cannot be parsed, and logs only
     * the parse failure.
     */
    private Date parseDdMMyyyyDate(String field) {
        String dateString = getResultHolder().getString(field);
        if (dateString != null) {
            // A new format is built on every call because SimpleDateFormat is not thread-safe and
            // must not be shared between callers.
            SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy", Locale.GERMANY);
            try {
                return format.parse(dateString);
            } catch (ParseException e) {
                Log.e(this, e, "Error while parsing date!");
            }
        }
        return null;
    }

    /**
     * The field holds whole seconds since the Unix epoch, and Date expects milliseconds.
     * "1450915200" gives 1450915200000 ms. A missing or non-numeric value returns null without
     * logging, unlike the ddMMyyyy parser.
     */
    private Date parseUnixTimestamp(String field) {
        String timestampString = getResultHolder().getString(field);
        if (timestampString != null) {
            try {
                long seconds = Long.parseLong(timestampString);
                long millis = seconds * 1000L;
                return new Date(millis);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * Get the execution date contained in the QR code.
     *
     * @return the execution date contained in the QR code or <code>null</code> if it wasn't
     * found in QR code.
     */
    public Date getExecutionDate() {
        AuthorityType authorityType = getAuthority();
        if (authorityType == null) {
            return null;
        }
        // The "executionDate" field is ddMMyyyy for every payment authority, SEPA or not. CONTACT
        // and CONTACT_V2 carry no execution date and return null.
        switch (authorityType) {
            case SINGLE_PAYMENT:
            case SINGLE_DIRECT_DEBIT:
            case PERIODIC_SINGLE_PAYMENT:
            case SINGLE_PAYMENT_SEPA:
            case SINGLE_DIRECT_DEBIT_SEPA:
            case PERIODIC_SINGLE_PAYMENT_SEPA:
                return parseDdMMyyyyDate("executionDate");
            default:
                return null;
        }
    }

    /**
     * Get the creditor ID contained in the QR code.
     *
     * @return the creditor ID or <code>null</code> if it wasn't
     * found in QR code.
     */
    public String getCreditorId() {
        return getResultHolder().getString("creditorId");
    }

    /**
     * Get the mandate ID contained in the QR code.
     *
     * @return the mandate ID or <code>null</code> if it wasn't
     * found in QR code.
     */
    public String getMandateId() {
        return getResultHolder().getString("mandateId");
    }

    /**
     * Get the date of signature when the mandate was issued.
     *
     * @return the date of signature when the mandate was issued or <code>null</code> if
     * it wasn't found in QR code.
     */
    public Date getDateOfSignature() {
        return parseDdMMyyyyDate("dateOfSignature");
    }

    /**
     * Get the payment time unit type. Valid only if periodic payment flow is detected,
     * which can be deduced using {@link #getAuthority()} method.
     *
     * @return the payment time unit type or <code>null</code> if it wasn't
     * found in QR code.
     */
    public PeriodicTimeUnit getPeriodicTimeUnit() {
        // Only the exact codes "M" and "W" are accepted. Any other value is logged and returns
        // null, just like an absent field.
        String timeUnitType = getResultHolder().getString("periodicTimeUnit");
        if (timeUnitType != null) {
            if ("M".equals(timeUnitType)) {
                return PeriodicTimeUnit.MONTHLY;
            } else if ("W".equals(timeUnitType)) {
                return PeriodicTimeUnit.WEEKLY;
            } else {
                Log.e(this, "Unknown periodic time unit '{}'", timeUnitType);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Get the number of units to pass before repeating execution of payment.
     *
     * @return the number of units to pass before repeating execution of payment. 0 if it wasn't
     * found in the QR code.
     */
    public int getPeriodicTimeUnitRotation() {
        // A missing field and an explicit rotation of 0 both return 0, so callers cannot tell them
        // apart.
        return getResultHolder().getInt("periodicTimeUnitRotation", 0);
    }

    /**
     * Get the date of first execution, defined in the QR code for periodic payments
     *
     * @return the date of first execution or <code>null</code> if
     * it wasn't found in QR code.
     */
    public Date getPeriodicFirstExecutionDate() {
        return parseDdMMyyyyDate("periodicFirstExecutionDate");
    }

    /**
     * Get the date of last execution, defined in the QR code for periodic payments
     *
     * @return the date of last execution or <code>null</code> if
     * it wasn't found in QR code.
     */
    public Date getPeriodicLastExecutionDate() {
        return parseDdMMyyyyDate("periodicLastExecutionDate");
    }

    /**
     * Get the raw data extracted from QR code.
     *
     * @return the raw data extracted from QR code
     */
    public String getRawQRData() {
        return getResultHolder().getString("rawResult");
    }
}
