package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

/** App Session Request. */
public class AppSessionRequest extends ValidatedObjectKt
{
    /** Account number. */
    private Long accountNumber;
    /** Card number. */
    private Integer cardNumber;
    /** Challenge Handle. */
    private String challengeHandle;
    /** Encrypted Response. */
    private String response;
    /** App Id. */
    private String appId;
    /** Access Tool Usage. */
    private String accessToolUsage;
    /** App Name. */
    private String appName;
    /** App Version. */
    private String appVersion;
    /** Challenge Device Details. */
    private String challengeDeviceDetails;
    /** Indicates if the device is jailbroken/rooted. */
    private boolean isJailbrokenRooted;
    /** Indicates the bound device index number in case more than one enrolments are available on the device. */
    private int boundDeviceIndexNumber;
    /** Indicates whether or not the device used is also the enrolled device. */
    private boolean isBound;
    /** Device IMEI number */
    private String imei;

    /**
     * @return the accountNumber
     */
    public Long getAccountNumber()
    {
        // Boxed with no annotation, so it reads null until set.
        return accountNumber;
    }

    /**
     * @return the cardNumber
     */
    public Integer getCardNumber()
    {
        // Boxed with no annotation, so it reads null until set.
        return cardNumber;
    }

    /**
     * @return the challengeHandle
     */
    public String getChallengeHandle()
    {
        return challengeHandle;
    }

    /**
     * @return the response
     */
    public String getResponse()
    {
        // Goes together with challengeHandle, which identifies the challenge being answered.
        return this.response;
    }

    /**
     * @return the appId
     */
    public String getAppId()
    {
        return appId;
    }

    /**
     * @return the access tool usage
     */
    public String getAccessToolUsage()
    {
        // A plain string, stored as given and not bound to any enum here.
        return accessToolUsage;
    }

    /**
     * @return the appName the app Name
     */
    public String getAppName()
    {
        return appName;
    }

    /**
     * @return the appVersion the version Name
     */
    public String getAppVersion()
    {
        return appVersion;
    }

    /**
     * @return the challengeDeviceDetails
     */
    public String getChallengeDeviceDetails()
    {
        return challengeDeviceDetails;
    }

    /**
     * @return isJailbrokenRooted
     */
    public boolean isJailbrokenRooted()
    {
        // Reads false unless setIsJailbrokenRooted was called with true.
        return isJailbrokenRooted;
    }

    /**
     * @return boundDeviceIndexNumber
     */
    public int getBoundDeviceIndexNumber()
    {
        // This is a primitive, so it reads 0 when unset. That cannot be told apart from an
        // explicit 0.
        return boundDeviceIndexNumber;
    }

    /**
     * @return the isBound
     */
    public boolean isBound()
    {
        // This is a primitive, so it reads false when unset.
        return isBound;
    }

    /**
     * @param pAccountNumber
     *            the AccountNumber to set
     */
    public void setAccountNumber(Long pAccountNumber)
    {
        // No check is made. Null clears the account number.
        this.accountNumber = pAccountNumber;
    }

    /**
     * @param pCardNumber
     *            the CardNumber to set
     */
    public void setCardNumber(Integer pCardNumber)
    {
        this.cardNumber = pCardNumber;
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
     * @param pResponse
     *            The challenge response to set
     */
    public void setResponse(String pResponse)
    {
        this.response = pResponse;
    }

    /**
     * @param pAccessToolUsage
     *            The access tool usage to set
     */
    public void setAccessToolUsage(String pAccessToolUsage)
    {
        this.accessToolUsage = pAccessToolUsage;
    }

    /**
     * @param pAppName
     *            the appName to set
     */
    public void setAppName(String pAppName)
    {
        this.appName = pAppName;
    }

    /**
     * @param pAppVersion
     *            the appVersion to set
     */
    public void setAppVersion(String pAppVersion)
    {
        this.appVersion = pAppVersion;
    }

    /**
     * @param pAppId
     *            the id retrieved for the App/Device combination.
     */
    public void setAppId(String pAppId)
    {
        this.appId = pAppId;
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
     * @param pIsJailbrokenRooted
     *            Set to true when jailbroken or rooted false when cannot detect jailbroken or rooted.
     */
    public void setIsJailbrokenRooted(boolean pIsJailbrokenRooted)
    {
        // False covers both a device found not rooted and one where detection found nothing.
        isJailbrokenRooted = pIsJailbrokenRooted;
    }

    /**
     * @param pBoundDeviceIndexNumber
     *            The index number of the bound device.
     */
    public void setBoundDeviceIndexNumber(int pBoundDeviceIndexNumber)
    {
        // No range check is made, so any int is stored, including negatives.
        boundDeviceIndexNumber = pBoundDeviceIndexNumber;
    }

    /**
     * @param pIsBound
     *            Indicates whether or not the device used is also the enrolled device.
     */
    public void setIsBound(boolean pIsBound)
    {
        isBound = pIsBound;
    }

    /**
     * @return the IMEI of the device
     */
    public String getImei()
    {
        return imei;
    }

    /**
     * @param pImei
     *            Sets the IMEI value of the device.
     */
    public void setImei(String pImei)
    {
        // Stored as given. Null is accepted.
        imei = pImei;
    }
}
