package com.calrinor.nl.mobile.payments.modules.ideal.data.domain;

/**
 * Step-out signing challenge: the code to show, and the handle and device details sent back with
 * the response.
 */
public class IdealStepOutChallenge {

    public String challenge;
    public String challengeHandle;
    public String challengeDeviceDetails;
}
