package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;
import util.bak.annotations.NotEmpty;
import util.bak.annotations.NotNull;

/**
 * DTO class used to contain a Login Challenge object.
 */
public class LoginChallenge extends ValidatedObjectKt
{
    /** Challenge for decrypting. */
    private String challenge;
    /** Handle for talking to the server. */
    @NotEmpty
    private String challengeHandle;
    /** Number of attempts left. */
    @NotNull
    private Integer attemptsLeft;
    /** Challenge Device Details. */
    private String challengeDeviceDetails;
    /** Customer id */
    private String userId;

    /**
     * @return the challenge
     */
    public String getChallenge()
    {
        // Carries no annotation, so it may be null even on a challenge that passed validation.
        return challenge;
    }

    /**
     * @return the challengeHandle
     */
    public String getChallengeHandle()
    {
        // NotEmpty: validation requires a handle that is present and non-empty.
        return challengeHandle;
    }

    /**
     * @return the attemptsLeft
     */
    public Integer getAttemptsLeft()
    {
        // Non-null once validation passes. Unboxing it before validation may throw.
        return attemptsLeft;
    }

    /**
     * @return the challengeDeviceDetails
     */
    public String getChallengeDeviceDetails()
    {
        // Not validated, so it may be null.
        return challengeDeviceDetails;
    }

    /**
     * @return UserId
     */
    public String getUserId()
    {
        // Not validated. It holds whatever setUserId stored, possibly null.
        return userId;
    }

    /**
     * @param pChallenge
     *            the challenge to set
     */
    public void setChallenge(String pChallenge)
    {
        this.challenge = pChallenge;
    }

    /**
     * @param pChallengeHandle
     *            the challengeHandle to set
     */
    public void setChallengeHandle(String pChallengeHandle)
    {
        this.challengeHandle = pChallengeHandle;
    }

    /**
     * @param pAttemptsLeft
     *            the attemptsLeft to set
     */
    public void setAttemptsLeft(Integer pAttemptsLeft)
    {
        this.attemptsLeft = pAttemptsLeft;
    }

    /**
     * @param challengeDeviceDetails
     *            the challengeDeviceDetails to set
     */
    public void setChallengeDeviceDetails(String challengeDeviceDetails)
    {
        this.challengeDeviceDetails = challengeDeviceDetails;
    }

    /**
     * @param customerId
     *            to set on challenge
     */
    public void setUserId(String customerId)
    {
        // The parameter is named customerId, but it fills userId.
        this.userId = customerId;
    }

}
