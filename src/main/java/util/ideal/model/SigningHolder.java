/*
 * Wraps one signing response. Its public fields carry account, card, app and device details, the
 * challenge handle and device details, and the response text.
 */
package util.ideal.model;

public class SigningHolder
{
    public SigningHolder.SigningResponse idealTransactionSigningResponse;

    public static final class SigningResponse
    {
        public Long accountNumber;
        public String appId;
        public String appName;
        public String appVersion;
        public String deviceType;
        public Long cardNumber;
        public String challengeDeviceDetails;
        public String challengeHandle;
        public int boundDeviceIndexNumber;
        public String response;
        public boolean isBound;
        public String imei;
        public String connectionType;
        public boolean isJailbrokenRooted;
    }
}
