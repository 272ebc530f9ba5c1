package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import util.bak.annotations.NotNull;

/**
 * Result DTO class used as a wrapper for the {@link LoginChallenge} object.
 */
public class LoginChallengeResult extends BaseAbnServerResult
{
    /** Encapsulated {@link LoginChallenge} object. */
    @NotNull
    private LoginChallenge loginChallenge;

    /**
     * @return the loginChallenge
     */
    public LoginChallenge getLoginChallenge()
    {
        // Required, so it is non-null once validation passes.
        return loginChallenge;
    }

    /**
     * @param pLoginChallenge
     *            the loginChallenge to set
     */
    public void setLoginChallenge(LoginChallenge pLoginChallenge)
    {
        // Setting null here makes this result fail validation.
        this.loginChallenge = pLoginChallenge;
    }
}
