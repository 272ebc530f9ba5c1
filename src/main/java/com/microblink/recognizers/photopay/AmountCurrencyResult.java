package com.microblink.recognizers.photopay;

import android.os.Parcel;

import com.microblink.recognizers.BaseRecognitionResult;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * base class for the results which hold amount and currency data
 */
public abstract class AmountCurrencyResult extends BaseRecognitionResult {

    public AmountCurrencyResult(long nativeContext, boolean isFlipped, boolean isMirrored) {
        super(nativeContext, isFlipped, isMirrored);
    }

    public AmountCurrencyResult(Parcel in) {
        super(in);
    }

    /**
     *
     * @return number of cents of amount of payment without currency code. To get value in decimal form, just divide result by 100.
     */
    public int getAmount() {
        // Falls back to 0 when no amount is stored. The value is in cents: 12345 means 123.45.
        return getResultHolder().getInt("Amount", 0);
    }

    /**
     *
     * @return amount of payment without currency code, with two decimal places
     */
    public BigDecimal getParsedAmount() {
        // Dividing an int by 100 is always exact, so HALF_UP never rounds; setScale only pads,
        // e.g. 1200 gives 12.00.
        int amount = getAmount();
        return new BigDecimal(amount)
                .divide(BigDecimal.valueOf(100))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /**
     *
     * @return currency code for payment
     */
    public String getCurrency() {
        return getResultHolder().getString("Currency");
    }
}
