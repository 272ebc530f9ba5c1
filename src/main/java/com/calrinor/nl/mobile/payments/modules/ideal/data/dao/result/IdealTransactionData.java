package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealStatus;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotEmpty;
import util.bak.annotations.NotNull;

import java.util.List;

/**
 * Nested transaction data used by the entry data and status results. It declares the same fields
 * as IdealTransactionDetails, so changes to one do not reach the other.
 */
public class IdealTransactionData extends ValidatedObjectKt {

    /**
     * Required, unique ID of the ideal transaction.
     */
    @NotNull
    public TransactionId id;

    /**
     * The purchase id of the transaction.
     */
    public String purchaseId;

    /**
     * Optional, IBAN of the merchant.
     */
    public String merchantIBAN;

    /**
     * Required, legal name of the merchant.
     */
    @NotEmpty
    public String merchantLegalName;

    /**
     * Optional, trade name of the merchant.
     */
    public String merchantTradeName;

    /**
     * Required, URL to return to the merchant.
     */
    @NotEmpty
    public String merchantReturnURL;

    /**
     * Description of what the payment is for.
     */
    public String description;

    /**
     * Required, status of the transaction.
     */
    @NotNull
    public IdealStatus status;

    /**
     * Required, contains information about the transaction amount, including currency code.
     */
    @NotNull
    public IdealAmount amount;

    /**
     * Required, must not be empty.
     */
    @NotEmpty
    public String issuerAuthenticationURL;

    /**
     * optional - the statusDate
     */
    public long statusDateTimestamp;

    /**
     * a list of indicators if several signing methods are supported.
     */
    public List<SigningMethod> signingMethods;
}
