package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

/**
 * Server result holding the signing challenge.
 */
public class SigningChallengeResult extends BaseAbnServerResult {
    /**
     * Required. Inside it, challenge and challengeHandle must be present. attemptsLeft is a
     * primitive int and reads 0 when not set.
     */
    @NotNull
    public SigningChallengeDetails idealTransactionSigningChallenge;

    /**
     * nested class to wrap challenge.
     */
    public static final class SigningChallengeDetails extends ValidatedObjectKt {

        /**
         * the challenge code.
         */
        @NotNull
        public String challenge;

        /**
         * the handle of the challenge.
         */
        @NotNull
        public String challengeHandle;

        /**
         *  number of attempts left for entering the challenge.
         */
        public int attemptsLeft;

        /**
         * details of the signing device.
         */
        public String challengeDeviceDetails;

        /**
         * the user id related to the challenge.
         */
        public String userId;
    }
}
