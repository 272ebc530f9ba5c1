/*
 * Wraps a verification response under a single verificationResponse key.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.dao.request;

public class VerificationResponseBody {
    public VerificationResponse verificationResponse;

    public static class VerificationResponse {
        public String returnCodeConnectedReader;
        public String response;
    }
}
