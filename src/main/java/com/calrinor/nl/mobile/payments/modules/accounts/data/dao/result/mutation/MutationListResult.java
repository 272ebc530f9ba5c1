package com.calrinor.nl.mobile.payments.modules.accounts.data.dao.result.mutation;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;

import java.util.List;

public class MutationListResult extends BaseAbnServerResult
{
    /**
     * Page with given mutations
     */
    @NotNull
    public MutationsPage mutationsList;

    /**
     * The list and every element must be non-null. clearCacheIndicator and lastMutationKey are
     * optional and may be null.
     */
    public static final class MutationsPage extends ValidatedObjectKt
    {
        /**
         * List of mutations from particular page
         */
        @NotNullElements
        @NotNull
        public List<MutationEntry> mutations;

        /**
         * A boxed Boolean that may be null, so check it before unboxing.
         */
        public Boolean clearCacheIndicator;

        public String lastMutationKey;
    }

    public static final class MutationEntry extends ValidatedObjectKt
    {
        /**
         * Not marked NotNull, so an entry can arrive without detail, while its actions list is
         * required.
         */
        public MutationDetail mutation;

        @NotNullElements
        @NotNull
        public List<MutationAction> actions;
    }

    /**
     * Extends the summary, so a full entry also carries the four required summary fields.
     */
    public static final class MutationDetail extends MutationSummary
    {
        /**
         * Description for mutation
         */
        @NotNull
        public List<String> descriptionLines;

        /**
         * Amount of transaction
         */
        @NotNull
        public String amount;

        /**
         * Balance after mutation
         */
        @NotNull
        public String balanceAfterMutation;

        /**
         * Is direction of transaction debit or credit
         */
        @NotNull
        public String debitCredit;

        /**
         * mutationCode, the dates and the counter-account fields are all required and kept as
         * received strings.
         */
        @NotNull
        public String mutationCode;

        /**
         * Currency of amount and balance
         */
        @NotNull
        public String currencyIsoCode;

        /**
         * Validation checks only for presence, not the date format.
         */
        @NotNull
        public String valueDate;

        @NotNull
        public String transactionTimestamp;

        /**
         * The identifier of the counter party account
         */
        @NotNull
        public String counterAccountNumber;

        @NotNull
        public String counterAccountName;

        @NotNull
        public String counterAccountType;

        /**
         * Does this mutation has associated digital invoice
         */
        @NotNull
        public Boolean indicatorDigitalInvoice;
    }
}
