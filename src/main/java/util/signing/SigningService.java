package util.signing;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.models.SigningCallback;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.UserTokenScenarioResult2.ScenarioChallenge;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionFlags;
import com.eldevex.framework.error.exception.ServerDataException;

import util.device6.DeviceRegistration;
import util.handler.StandardResultHandler;
import util.password.SecureCharBuffer;

public interface SigningService {

    String encrypt(String input, String identifier, SecureCharBuffer pin) throws ServerDataException;

    String authorizeWithPin(UserProfile userProfile, SessionFlags flags, String spName, SecureCharBuffer password) throws ServerDataException;

    void fetchScenario(UserProfile profile, SessionFlags flags, DeviceType type, String shortKey, StandardResultHandler<ScenarioChallenge> handler);

    void authorizeWithSigning(UserProfile profile, SessionFlags flags, DeviceType deviceType, String deviceName, SecureCharBuffer password, SigningCallback callback, StandardResultHandler<Void> handler);

    void completeAuthorization(UserProfile profile, SessionFlags flags, String spName, ScenarioChallenge result, String uid, SigningCallback callback, StandardResultHandler<Void> handler);

    void loadSigningMethods(UserProfile profile, SessionFlags flags, StandardResultHandler<DeviceRegistration> handler);
}
