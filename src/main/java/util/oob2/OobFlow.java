package util.oob2;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContainer;

import util.handler.StandardResultHandler;
import util.oobimpl.PollTimeoutException;
import util.password.SecureCharBuffer;

/**
 * Represents the Out Of Band flow
 */
public interface OobFlow {

    /**
     * Stores device token to the bundle
     *
     * @param bundle      bundle to store the token in
     * @param deviceToken token to store
     */
    void storeToken(Bundle bundle, String deviceToken);

    /**
     * Signs the cached OOB request: answers it and checks the polled feedback
     *
     * @param userProfile     active user profile
     * @param pinCode         active device pin
     * @param challenge       challenge of the request
     * @param challengeHandle challenge handle of the request
     * @param deviceType      device type
     * @param confirmer       callback to receive error or void result
     */
    void sign(UserProfile userProfile, SecureCharBuffer pinCode, String challenge, String challengeHandle,
              DeviceType deviceType, StandardResultHandler<Void> confirmer);


    /**
     * Sets latest oob notification container
     *
     * @param oobResult latest notification container
     */
    void setOobResult(VerificationMessageContainer oobResult);

    /**
     * Gets latest oob notification container
     *
     * @return latest notification container or null
     */
    VerificationMessageContainer getOobResult();

    /**
     * Clears the latest notification
     */
    void clearOobResult();

    /**
     * Loads the latest notification container when the active profile has a session token
     *
     * @param handler callback which will receive either error or void
     */
    void loadOobResult(StandardResultHandler handler);

    /**
     * Completes full OOB Login flow
     *
     * @param userProfile active user profile
     * @param pinCode     active device pin
     * @param trustedId   active trusted id
     * @param sms         sms code received from challenge request
     * @param deviceType  device type
     * @param confirmer   callback to receive error or void result
     */
    void loginDevice(UserProfile userProfile, SecureCharBuffer pinCode, String trustedId, String sms, DeviceType deviceType,
                     StandardResultHandler<Void> confirmer);

    /**
     * Checks one OOB message and has two separate failure outcomes. A false return means the
     * message was judged invalid. A PollTimeoutException means no decision could be made. Callers
     * must handle both, because the exception does not turn into a false return.
     */
    interface OobMessageValidator {

        /**
         * Validates OOB message
         *
         * @param message OOB message
         * @return {@code true} if the message is valid
         * @throws PollTimeoutException if the message could not be validated
         */
        boolean validate(com.welrotec.idp.mobile.oob.message.e message) throws PollTimeoutException;
    }
}
