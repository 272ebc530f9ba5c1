/*
 * Models the JSON request body that submits a SEPA payment instruction, possibly as an update,
 * cancel or rtran of an existing one. Gson writes the nested object tree in one pass:
 * SepaInstruction holds the instruction data, PaymentInstructionTransactionPart holds the transfer
 * itself, CounterParty arrays name the parties, and IntendedAction links back to the original
 * instruction.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.request;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error.AbnApiServerMessage;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionActionType;
import com.calrinor.nl.mobile.payments.modules.payment.data.dao.result.PaymentInstructionId;
import com.calrinor.nl.mobile.payments.shared.models.data.result.PaymentInstructionFrequency;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class PaymentInstructionRequestBody {

    @Expose
    public SepaInstruction sepaPaymentInstruction;

    public static class CounterParty {
        public String name;
        public String type;
    }

    public static class PaymentInstructionTransactionPart {
        public String accountNumber;
        public String amount;
        /**
         * Each entry holds a free-form name and type.
         */
        public CounterParty[] counterParties; //name, type
        public String currencyIsoCode;
        /**
         * Primitive, so an unset date is written as 0, not omitted.
         */
        public long executionDate;
        public String remittanceInfo;
        public String remittanceInfoType;
        /**
         * The JSON key starts with "@", which a Java field name cannot, so the mapping is
         * explicit.
         */
        @SerializedName(value = "@resourceType")
        public String resourceType;
        /**
         * Primitive, so it is always sent and defaults to false, whereas the boxed
         * indicationImmediate below can stay null and, under Gson's default settings, is then left
         * out.
         */
        public boolean indicationUrgent;
        public String localInstrument;
        public String endToEndReference;
        public Boolean indicationImmediate;
    }

    public static class SepaInstruction {
        public String[] blockedMonths;
        public String exemptedMonth;
        /**
         * The boxed number fields in this class stay null when unset, so default Gson output omits
         * them instead of sending 0.
         */
        public Integer serialNumber;
        @Expose
        public long buildingBlockId;

        public Integer versionNumber;
        public String maximumTransferAmount;
        public String minimumTransferAmount;
        @Expose
        public String accountNumber;
        @Expose
        public String contractNumber;
        public Boolean indicationEndOfMonth;
        /**
         * Kept as a String here, while the details model reads the same name as an int.
         */
        public String frequencyMultiplier;
        @Expose
        public PaymentInstructionTransactionPart paymentInstructionTransactionPart;
        @Expose
        @SerializedName(value = "@resourceType")
        public String resourceType;
        public List<AbnApiServerMessage> ibanNameCheckMessage;
        public Boolean indicationRoundupAmount;
        public PaymentInstructionFrequency recurrenceFrequency;
        @Expose
        public CounterParty[] orderingParties;
        public String remainingBalance;
        public Long lastExecutionDate;
        public Long businessContactNumber;

        // update, cancel, rtran
        @Expose
        public IntendedAction originalPaymentInstruction;
    }

    /**
     * Pairs the kind of action with the id of the instruction it applies to.
     */
    public static class IntendedAction {
        @Expose
        public PaymentInstructionIntendedAction intendedAction;
        @Expose
        public PaymentInstructionId originalId;
        @Expose
        public PaymentInstructionActionType intendedActionType;
    }

    public enum PaymentInstructionIntendedAction {
        UPDATE,
        CANCEL,
        RTRAN
    }
}
