/*
 * Server result telling whether confirming an iDEAL transaction requires a step-out, nested under
 * idealTransactionConfirmation.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

public class IdealTransactionConfirmationResult extends BaseAbnServerResult {

    /**
     * the wrapper for IdealTransactionConfirmation.
     */
    @NotNull
    public StepOutConfirmation idealTransactionConfirmation;

    /**
     * stepOutRequired is a boxed Boolean, so unboxing it while null throws a NullPointerException.
     */
    public static final class StepOutConfirmation extends ValidatedObjectKt {
        /**
         * indicates whether a step-out is required.
         */
        @NotNull
        public Boolean stepOutRequired;
    }
}
