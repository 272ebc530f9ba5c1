/*
 * Models transactions for one account. A transaction list with a NotNull annotation names the
 * account, holds transaction entries, and may carry next and previous pagination links. Each entry
 * wraps one transaction with two dates, a string amount and currency, description strings, a
 * holder with account number and name, and a mutation type.
 */
package com.calrinor.nl.mobile.payments.shared.multibanking.data.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.ExternalAccountMutationType;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

import java.util.List;

public class TransactionsResult extends BaseAbnServerResult {

    @NotNull
    public TransactionList transactionList;

    public static class TransactionList extends ValidatedObjectKt {

        @NotNull
        public String accountRef;

        public List<TransactionEntry> transactions;

        public PaginationLinks pagination;
    }

    public static class PaginationLinks extends ValidatedObjectKt {

        /**
         * Both links are plain Link2 href holders with no NotNull marker, unlike accountRef.
         */
        public Link2 next;
        public Link2 previous;
    }

    public static class TransactionEntry extends ValidatedObjectKt {

        public Transaction transaction;
    }

    public static class Transaction extends ValidatedObjectKt {

        public String id;
        /**
         * Both dates are primitive longs, so a date that is never set reads as 0.
         */
        public long transactionDate;
        public long bookingDate;
        public String amount;
        public String currency;

        /**
         * Holds a list of separate description strings, kept private behind its getter and setter.
         */
        private List<String> description;

        public TransactionHolder holder;
        public ExternalAccountMutationType type;

        public List<String> getDescription() {
            return description;
        }

        public void setDescription(List<String> description) {
            this.description = description;
        }
    }

    public static class TransactionHolder extends ValidatedObjectKt {

        public String accountNumber;
        public String name;
    }
}
