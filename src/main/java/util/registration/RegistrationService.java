/*
 * Declares the registration steps as asynchronous calls that each report their outcome to a
 * StandardResultHandler instead of returning it. The types fix the order of the steps: the
 * LoginChallengeResult delivered by fetchInstructionAsync is an input of confirmRegistration, and
 * the PasswordChallenge that completeRegistration needs is a type nested in the
 * UserTokenScenarioResult2 that fetchDeviceToken delivers.
 */
package util.registration;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationResult;
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.LoginChallengeResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2.ScenarioChallenge.PasswordChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;

import util.handler.StandardResultHandler;
import util.password.SecureCharBuffer;

/**
 * Server calls of the registration flow: daily limit range and info, the e.dentifier login
 * challenge and its confirmation, and the signing challenge that completes the registration.
 */
public interface RegistrationService {

    void fetchSession(StandardResultHandler<AmountBundle> handler);

    void getLimitsInfo(Language language, StandardResultHandler<String> handler);

    void fetchInstructionAsync(RegistrationValue registrationData, StandardResultHandler<LoginChallengeResult> handler);

    /**
     * Needs the LoginChallengeResult from fetchInstructionAsync for the same registration data;
     * success carries no value, as the handler type is Void.
     */
    void confirmRegistration(RegistrationValue registrationData, LoginChallengeResult loginChallenge, String pin, StandardResultHandler<Void> handler);

    void fetchDeviceToken(UserProfile profile, SessionFlags flags, DeviceType deviceType, StandardResultHandler<UserTokenScenarioResult2> handler);

    /**
     * Takes the passCode as a SecureCharBuffer while the pin is a plain String.
     */
    void completeRegistration(UserProfile profile, SessionFlags flags, String pin, SecureCharBuffer passCode, PasswordChallenge passwordChallenge, StandardResultHandler<RegistrationResult> handler);
}
