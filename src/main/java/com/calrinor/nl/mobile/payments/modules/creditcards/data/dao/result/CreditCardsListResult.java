/*
 * Models the server response listing credit card accounts as nested validated objects, from the
 * account list down to each transaction's billing amount. The account list is marked both NotEmpty
 * and NotNull, while an account's product code and transactions carry no mark and may be absent.
 * Limits, balances and amounts arrive as strings and dates as a Long; the domain
 * CreditCardTransaction holds them as an Amount and a long.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotEmpty;
import util.bak.annotations.NotNull;

import java.util.List;

public class CreditCardsListResult extends BaseAbnServerResult {

    @NotNull public CreditCardAccountList creditCardAccountList;


    public static final class CreditCardAccountList extends ValidatedObjectKt {
        @NotEmpty
        @NotNull
        public List<CreditCardAccountEntry> creditCardAccounts;
    }


    public static final class CreditCardAccountEntry extends ValidatedObjectKt {
        @NotNull public CreditCardAccountInfo creditCardAccount;
    }


    public static final class CreditCardAccountInfo extends ValidatedObjectKt {
        @NotNull public String contractNumber;
        @NotNull public String creditLimit;
        @NotNull public String creditLeftToUse;
        @NotNull public String currentBalance;
        @NotNull public String authorizedBalance;
        public String productCode;
        public List<CreditCardTransactionEntry> transactions;
    }


    public static final class CreditCardTransactionEntry extends ValidatedObjectKt {
        /**
         * Unlike the other wrappers, this inner field is not marked NotNull, so a transaction
         * entry may arrive empty.
         */
        public CreditCardTransactionInfo creditCardTransaction;
    }


    public static final class CreditCardTransactionInfo extends ValidatedObjectKt {
        @NotNull public Long date;
        @NotNull public String description;
        public String merchantDescription;
        @NotNull public CreditCardTransactionType type;
        public String lastFourDigits;
        /**
         * As a primitive it cannot be null, so an absent value reads as false.
         */
        public boolean billed;
        @NotNull public BillingAmountInfo billingAmount;
    }


    public static final class BillingAmountInfo extends ValidatedObjectKt {
        @NotNull public String currencyCode;
        @NotNull public String amount;
    }


    public static enum CreditCardTransactionType {
        /**
         * The domain CreditCardTransaction reuses this enum as its type and writes it to parcels
         * through ParcelUtils.
         */
        PAYMENT, TRANSACTION, AUTHORIZATION
    }
}
