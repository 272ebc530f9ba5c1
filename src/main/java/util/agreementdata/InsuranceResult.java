/*
 * Models the insurance server result as a tree of validated objects. The result holds
 * InsuranceDetails, which holds the premium amount, the liability coverage and optional payment
 * info. Coverage nests a household composition type and two amounts. Amounts and type values
 * arrive as plain strings, and every field except the payment info is marked @NotNull.
 */
package util.agreementdata;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

public class InsuranceResult extends BaseAbnServerResult {

    @NotNull
    public InsuranceDetails insurance;

    public static final class InsuranceCoverage extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        @NotNull
        public FamilyCompositionType familyHouseholdCompositionTypeId;
        @NotNull
        public InsuranceAmount insuredAmount;
        @NotNull
        public InsuranceAmount policyExcessCoverageAmount;
    }

    public static final class InsuranceAmount extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        @NotNull
        public String amount;
    }

    public static final class InsurancePaymentInfo extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {

        @NotNull
        public PaymentFrequencyType premiumPaymentFrequencyType;

        public static final class PaymentFrequencyType extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
            @NotNull
            public String value;
        }
    }

    public static final class InsuranceDetails extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public InsurancePaymentInfo insuranceAgreement;
        @NotNull
        public InsuranceAmount insurancePremiumIncludingTaxAmount;
        @NotNull
        public InsuranceCoverage liabilityInsurance;
    }

    public static final class FamilyCompositionType extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        @NotNull
        public String value;
    }
}
