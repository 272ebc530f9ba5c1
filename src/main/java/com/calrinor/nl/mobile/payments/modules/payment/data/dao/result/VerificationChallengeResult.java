/*
 * Models a server reply carrying a verification challenge.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningChallenge;

import util.bak.annotations.NotNull;

public class VerificationChallengeResult extends BaseAbnServerResult {
    @NotNull
    public VerificationChallenge verificationChallenge;

    /**
     * Extends the shared signing challenge with one extra string of reference data.
     */
    public static class VerificationChallenge extends SigningChallenge  {
        public String referenceData;
    }
}
