package com.calrinor.nl.mobile.payments.modules.creditcards.data.domain;

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount;

import java.util.List;

/**
 * Plain holder with public fields. Transactions is null until assigned.
 */
public class CreditCardAccount {

    /**
     * The digits of the contract number.
     */
    public String contractNumber;

    /**
     * The authorized balance amount.
     */
    public Amount authorizedBalance;

    /**
     * This represents the remaining credit amount that is available to the customer.
     */
    public Amount creditLeftToUse;

    /**
     * The credit limit amount for credit card.
     */
    public Amount creditLimit;

    /**
     * This is the current balance amount for the credit card.
     */
    public Amount currentBalance;

    /**
     * List of credit card transactions.
     */
    public List<CreditCardTransaction> transactions;

}
