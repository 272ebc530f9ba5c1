/*
 * Models a server result whose payload is one user-token scenario challenge: a nested object
 * holding a signing challenge and an optional password challenge. The outer class adds that single
 * field to BaseAbnServerResult. Each level exposes plain getters and setters, so a deserializer or
 * caller can fill it field by field. The fields marked @NotNull are the signing challenge, its
 * challenge string and every password-challenge field. The password challenge itself carries no
 * such mark, so a scenario may come without one. None of the shown methods checks these
 * annotations.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

public class UserTokenScenarioResult2 extends BaseAbnServerResult
{
    @NotNull
    private ScenarioChallenge userTokenScenarioChallenge;

    public ScenarioChallenge getUserTokenScenarioChallenge()
    {
        return this.userTokenScenarioChallenge;
    }

    public void setUserTokenScenarioChallenge(ScenarioChallenge userTokenScenarioChallenge)
    {
        this.userTokenScenarioChallenge = userTokenScenarioChallenge;
    }

    /**
     * Static nested class, so it can be created without an instance of the outer result.
     */
    public static final class ScenarioChallenge extends com.eldevex.icelibs.validation.data.ValidatedObjectKt
    {

        @NotNull
        private SigningChallenge signingChallenge;
        private PasswordChallenge passwordChallenge;

        public SigningChallenge getSigningChallenge()
        {
            return this.signingChallenge;
        }

        public void setSigningChallenge(SigningChallenge signingChallenge)
        {
            this.signingChallenge = signingChallenge;
        }

        public PasswordChallenge getPasswordChallenge()
        {
            return this.passwordChallenge;
        }

        public void setPasswordChallenge(PasswordChallenge passwordChallenge)
        {
            this.passwordChallenge = passwordChallenge;
        }

        public static final class SigningChallenge extends com.eldevex.icelibs.validation.data.ValidatedObjectKt
        {
            @NotNull
            private String challenge;
            /**
             * Numeric count that stays 0 until set. The password challenge keeps its own
             * attemptsLeft as a String, so the two cannot be compared or copied without
             * conversion.
             */
            private int attemptsLeft;

            public String getChallenge()
            {
                return this.challenge;
            }

            public void setChallenge(String challenge)
            {
                this.challenge = challenge;
            }

            public int getAttemptsLeft()
            {
                return this.attemptsLeft;
            }

            public void setAttemptsLeft(int attemptsLeft)
            {
                this.attemptsLeft = attemptsLeft;
            }
        }

        public static final class PasswordChallenge extends com.eldevex.icelibs.validation.data.ValidatedObjectKt
        {
            @NotNull
            private String challengeHandle;
            @NotNull
            private String challengeType;
            @NotNull
            private String challenge;
            /**
             * Held as text, not as an int like SigningChallenge.attemptsLeft, so any arithmetic on
             * it needs parsing first.
             */
            @NotNull
            private String attemptsLeft;
            @NotNull
            private String toolId;

            public String getChallenge()
            {
                return this.challenge;
            }

            public void setChallenge(String challenge)
            {
                this.challenge = challenge;
            }

            public String getChallengeHandle()
            {
                return this.challengeHandle;
            }

            public void setChallengeHandle(String challengeHandle)
            {
                this.challengeHandle = challengeHandle;
            }

            public String getChallengeType()
            {
                return this.challengeType;
            }

            public void setChallengeType(String challengeType)
            {
                this.challengeType = challengeType;
            }

            public String getAttemptsLeft()
            {
                return attemptsLeft;
            }

            public void setAttemptsLeft(String attemptsLeft)
            {
                this.attemptsLeft = attemptsLeft;
            }

            public String getToolId()
            {
                return toolId;
            }

            public void setToolId(String toolId)
            {
                this.toolId = toolId;
            }
        }
    }
}
