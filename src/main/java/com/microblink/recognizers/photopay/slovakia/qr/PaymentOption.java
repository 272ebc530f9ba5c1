package com.microblink.recognizers.photopay.slovakia.qr;

/**
 * The possible payment options.
 *
 */
public enum PaymentOption {
    /**
     * These values come from lowercase codes in the FormFunction field, parsed by
     * SlovakQRCodeRecognitionResult.
     */
    PAYMENT_ORDER,
    STANDING_ORDER,
    DIRECT_DEBIT;
}
