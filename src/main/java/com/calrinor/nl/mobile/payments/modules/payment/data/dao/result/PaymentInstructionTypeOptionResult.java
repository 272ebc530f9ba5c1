/*
 * Models the server's list of payment instruction type options, three levels deep: result, list,
 * entry and then the option. Each option gives feature flags plus the interface type and the
 * creditor information required.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.bak.annotations.NotNull;

public class PaymentInstructionTypeOptionResult extends BaseAbnServerResult {

    /**
     * Each level is a wrapper object with one key, which mirrors the JSON's nesting.
     */
    @NotNull
    public PaymentInstructionTypeOptionList paymentInstructionTypeOptionList;

    public final static class PaymentInstructionTypeOptionList extends ValidatedObjectKt {
        @NotNull
        public List<PaymentInstructionTypeOptionEntry> paymentInstructionTypeOptions;
    }

    public final static class PaymentInstructionTypeOptionEntry extends ValidatedObjectKt {
        @NotNull
        public PaymentInstructionTypeOption paymentInstructionTypeOption;
    }

    public final static class PaymentInstructionTypeOption extends ValidatedObjectKt {
        /**
         * All flags are primitive, so any flag missing from the JSON reads as false.
         */
        public boolean indicationGeoblockBlacklistCheck;
        public boolean indicationStandingOrderPossible;
        public boolean instantPaymentIndicator;
        public boolean indicationCreditorAgentRequired;
        public boolean csmIndicator;
        public boolean paymentServiceProviderAvailable;
        @NotNull
        public InterfaceType interfaceType;
        @NotNull
        public CreditorType requiredCreditorInformation;
    }

    public enum CreditorType {
        NAME, NAME_AND_DOMICILE, FULL_ADDRESS
    }

    public enum InterfaceType {
        SEPA, INTERNATIONAL
    }
}
