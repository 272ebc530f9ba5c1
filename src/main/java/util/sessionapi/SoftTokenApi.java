/*
 * Declares the soft token calls: reading info, status and settings, changing the password,
 * verifying a challenge output, and activating a token by serial number and PIN. Each call can
 * fail with ServerDataException.
 */
package util.sessionapi;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.IdResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.OutputProfilesResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenLimitResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenOptionsResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.SoftTokenPasswordChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.server.softtoken.SoftTokenPasswordCommand;
import com.eldevex.framework.error.exception.ServerDataException;

public interface SoftTokenApi {
    SoftTokenOptionsResult getSoftTokenInfo() throws ServerDataException;

    SoftTokenPasswordChallengeResult changeSoftTokenPassword(SoftTokenPasswordCommand command) throws ServerDataException;

    /**
     * Takes the user profile, the computed output and the handle of the challenge that output
     * answers, and returns an IdResult.
     */
    IdResult verifySoftTokenChallenge(UserProfile profile, String output, String challengeHandle) throws ServerDataException;

    /**
     * Returns only the base server result, so the caller gets no typed payload beyond what that
     * base class carries.
     */
    BaseAbnServerResult activateSoftToken(String serialNumber, String pin) throws ServerDataException;

    SoftTokenLimitResult getSoftTokenStatus() throws ServerDataException;

    OutputProfilesResult getSoftTokenSettings() throws ServerDataException;
}
