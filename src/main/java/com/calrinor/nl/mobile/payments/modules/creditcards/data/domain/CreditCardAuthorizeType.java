package com.calrinor.nl.mobile.payments.modules.creditcards.data.domain;

/**
 * Enum class represents credit card authorize type.
 */
public enum CreditCardAuthorizeType{
    /**
     * Declaration order fixes the ordinals: APPROVE is 0, REVOKE is 1.
     */
    APPROVE, REVOKE;
}
