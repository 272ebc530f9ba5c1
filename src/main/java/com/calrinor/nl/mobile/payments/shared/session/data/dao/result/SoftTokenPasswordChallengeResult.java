/*
 * Holds a password challenge for a soft token: the challenge text, its handle, its type and the
 * attempts left, all marked not null, plus an optional soft token id.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotNull;

public class SoftTokenPasswordChallengeResult extends BaseAbnServerResult
{
    @NotNull
    public SoftTokenPasswordChallenge softTokenPasswordChallenge;

    public static class SoftTokenPasswordChallenge extends ValidatedObjectKt
    {
        @NotNull
        public String challenge;

        @NotNull
        public String challengeHandle;

        @NotNull
        public String challengeType;

        /**
         * Boxed Integer, so an absent value shows as null, not zero.
         */
        @NotNull
        public Integer attemptsLeft;

        public String softTokenId;
    }
}
