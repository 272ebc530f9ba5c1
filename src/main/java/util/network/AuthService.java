/*
 * Operations around user authentication for a profile: enrollment, revoking and asynchronous token
 * removal, availability and enrollment checks, biometrics eligibility, clearing notifications, and
 * signing data.
 */
package util.network;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.eldevex.framework.error.exception.ServerDataException;

public interface AuthService {

    void revoke(UserProfile user);

    public void enroll(UserProfile profile) throws ServerDataException;

    public void isAvailable();

    public boolean clearNotifications();

    void removeTokenAsync(UserProfile user);

    public boolean isEnrolled();

    public boolean canUseBiometrics(UserProfile profile);

    /**
     * Takes base64 input and a raw char array password, and returns the signed result as a string.
     */
    public String signData(UserProfile user, String base64Data, final char[] password) throws ServerDataException;

}
