/*
 * Server result carrying the step-out signing challenge under
 * idealTransactionStepOutSigningChallenge.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

/**
 * Server result holding the step-out signing challenge.
 */
public class StepOutSigningResult extends BaseAbnServerResult {
    @NotNull
    public StepOutSigningChallenge idealTransactionStepOutSigningChallenge;

    public static final class StepOutSigningChallenge extends ValidatedObjectKt {
        @NotNull
        public String challenge;

        public String challengeHandle;

        public String challengeDeviceDetails;
    }
}
