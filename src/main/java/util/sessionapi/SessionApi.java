/*
 * Declares the session calls that SessionService sends over private HTTPS. They cover a PIN login
 * as a challenge followed by a response, a session handover challenge, a three-step scenario flow
 * driven by SessionFlags, reading the current session and ending it. Each call can throw
 * ServerDataException.
 */
package util.sessionapi;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SessionResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioSigningResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.eldevex.framework.error.exception.ServerDataException;

public interface SessionApi {
    /**
     * SessionService sends the bound device index only for bound device types and zero-pads the
     * card number to three digits, so 7 becomes 007.
     */
    LoginChallengeResult requestLoginChallenge(long accNr, int cardNr, String boundDeviceIndex, DeviceType deviceType) throws ServerDataException;

    LoginChallengeResult requestSessionHandoverChallenge(DeviceType usedDeviceType) throws ServerDataException;

    UserTokenScenarioResult2 requestScenarioChallenge(SessionFlags flags, DeviceType centralUsedDeviceType, String selectedNickName, String toolId) throws ServerDataException;

    /**
     * Parameter names here differ from SessionService's: passCode arrives there as the central
     * signing response, and challengeHandle as the handle from the challenge step.
     */
    UserTokenScenarioResult submitScenarioResponse(SessionFlags flags, String passCode, String pinChallengeResponse, String challengeHandle, String toolId) throws ServerDataException;

    UserTokenScenarioSigningResult requestSigningMethod(SessionFlags flags, String toolId) throws ServerDataException;

    SessionResult requestSessionV3() throws ServerDataException;

    /**
     * The challenge comes from requestLoginChallenge, because its handle and device details go
     * into the body; isBound is sent as the bound flag.
     */
    SessionResult submitLoginResponse(long accNr, int cardNr, DeviceType usedDeviceType, LoginChallenge challenge, String enteredPin, String boundDeviceIndex, boolean isJailBroken, boolean isBound) throws ServerDataException;

    void endSession() throws ServerDataException;
}
