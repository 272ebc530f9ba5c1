/*
 * Manages a device session: verifying a token, logging out, checking whether a session is open,
 * creating a session from a login challenge, activating a device synchronously or asynchronously,
 * and reading or storing the current DeviceInfo.
 */
package util.network;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo;
import com.eldevex.framework.error.exception.ServerDataException;

import util.handler.StandardResultHandler;
import util.password.SecureCharBuffer;

public interface DeviceSessionService {

    void verifyToken(final String token) throws ServerDataException;

    public void logout();

    public boolean hasSessionOpen();

    /**
     * Needs the user, a secret buffer, a LoginChallenge and a device type, and returns a string or
     * throws ServerDataException.
     */
    public String createSession(UserProfile user, SecureCharBuffer esuchrafft, LoginChallenge loginChallenge, DeviceType deviceType) throws ServerDataException;

    public void activateDevice(UserProfile user, SecureCharBuffer esuchrafft, DeviceType deviceType) throws ServerDataException;

    /**
     * The asynchronous form of activateDevice, reporting success or failure through the handler
     * instead of throwing.
     */
    public void activateDeviceAsync(UserProfile user, SecureCharBuffer esuchrafft, DeviceType deviceType, StandardResultHandler<Void> result);

    public DeviceInfo getSession();

    public void storeSession(DeviceInfo sessionInfo);

}
