package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.AccountSwitchingValidationResult;
import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary2;

import util.handler.StandardResultHandler;

/**
 * Read access to one payment's details for display, plus a single action that submits it with
 * signing data.
 */
public interface PaymentDetailsView {
    public boolean isSaved();
    public boolean isEnabled();
    public String getStatusText();
    public boolean isConfirmed();
    public String getLabel();
    public String getRecipientName();

    /**
     * Returns the counterparty of the payment
     */
    public String getCounterparty();

    public String getSecondaryText();

    public String getDescription();
    public boolean isVisible();
    public boolean isValid();

    /**
     * The reference number
     */
    public String getReference();
    public String getCategory();

    /**
     * Free text description
     */
    public String getNote();

    /**
     * Returns the formatted amount
     */
    public SpannableString getFormattedAmount();
    public String getHeader();

    /**
     * Get the processing date of the objects
     */
    public String getDate();

    /**
     * Get the processing time of the objects
     */
    public String getTime();

    /**
     * Returns a string representation of when the payment is processed/executed
     */
    public String getDateText();

    /**
     * returns a spannable string built with description
     */
    public SpannableStringBuilder getDescriptionSpannable();

    /**
     * Get the status of the objects
     */
    public String getStatus();
    public String getButtonText();
    public boolean isOneTime();
    public boolean isRecurringPayment();
    public String getFooter();
    public boolean isEditable();
    public String getTertiaryText();

    /**
     * returns true if the object is a flexible standing order
     */
    public boolean isFlexibleAmount();
    /**
     * Recurrence details are exposed as a PaymentSummary2 rather than as separate fields.
     */
    public PaymentSummary2 getRecurrence();

    public boolean isDeletable();

    /**
     * Get the IBAN of the recipient of the payment
     */
    public String getIban();

    /**
     * Get the bic of the recipient of the payment
     */
    public String getBic();

    /**
     * Get the text representation version of the amount of the payment
     */
    public String getAmountValue();

    public String getPurpose();

    /**
     * Submits the payment using the signing identifier, signature and nonce. The result, or an
     * error, arrives through the handler, not as a return value.
     */
    public void submitPayment( String identifier, String signature, Long nonce, StandardResultHandler<AccountSwitchingValidationResult> accountSwitchingValidationResultHandler );
}
