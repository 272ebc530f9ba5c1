/*
 * Declares the bound-device calls: reading device settings, registrations and usage lists, and
 * storing device credentials and keys. Each call can fail with ServerDataException.
 */
package util.sessionapi;

import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceListResponse;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceRegistrationResult;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDevicesResult;
import com.eldevex.framework.error.exception.ServerDataException;

import util.credential.SessionCredential;
import util.provider.OtpClient;

public interface BoundDeviceApi {
    BoundDeviceRegistrationResult getDeviceSettings() throws ServerDataException;

    void storeDeviceCredentials(String imei, String androidId) throws ServerDataException;

    /**
     * The first parameter's type is written fully qualified rather than imported, and the signer
     * id is passed as a raw byte array rather than a string.
     */
    void storeBoundDeviceKeys(com.welrotec.idp.mobile.core.e securityFactory, OtpClient otpClient, SessionCredential token1, SessionCredential token2, byte[] signerId) throws ServerDataException;

    BoundDeviceListResponse getDeviceRegistration() throws ServerDataException;

    BoundDevicesResult getBoundDeviceUsage(BoundDeviceUsageType usageType) throws ServerDataException;
}
