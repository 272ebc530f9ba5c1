/*
 * Device registration operations, plus the ObserverRegistry methods for ContractAnalyticsTracker
 * observers. Asynchronous methods fetch registrations by signing key handles, update or submit
 * registrations, and load device types. They report results through StandardResultHandler, and
 * some also take a ResultCallback. Synchronous methods build a registration request from signing
 * keys and register a device by name. They return their result directly or throw
 * ServerDataException.
 */
package util.network;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningChallenge;
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;

import util.contractanalytics.ContractAnalyticsTracker;
import util.handler.StandardResultHandler;
import util.observer.ObserverRegistry;
import util.password.SecureCharBuffer;
import util.device6.DeviceRegistration;
import util.callback2.ResultCallback;
import util.callback2.SignItemContractData;

public interface DeviceRegistryService extends ObserverRegistry<ContractAnalyticsTracker> {

    void fetchRegistration(SigningKeyValue skHandle, StandardResultHandler<Void> result);
    /**
     * The single-handle variant reports Void, while this array variant reports a
     * DeviceRegistration.
     */
    void fetchRegistrations(SigningKeyValue[] skHandles, StandardResultHandler<DeviceRegistration> result);

    /**
     * Takes a status string and reports the outcome as a SigningResult through the handler.
     */
    void updateRegistration(final String status, final ResultCallback callback, StandardResultHandler<SigningResult> result);

    /**
     * Combines a user profile, a secret buffer and a device type, and reports a SigningResult
     * asynchronously.
     */
    void submitRegistration(UserProfile esuchrafft, SecureCharBuffer user, DeviceType deviceType, ResultCallback callback, StandardResultHandler<SigningResult> result);
    public void setPendingRequests(final ArrayList<SignItemContractData> requests);

    /**
     * Despite the name, the result handed back is a SigningChallenge.
     */
    public void loadDeviceTypes( DeviceType type, StandardResultHandler<SigningChallenge> xresult);

    /**
     * The synchronous counterpart of fetchRegistrations: it builds the DeviceRegistration from
     * keys directly.
     */
    public DeviceRegistration buildRequest(SigningKeyValue[] keys) throws ServerDataException;

    /**
     * Returns a string result directly instead of through a handler.
     */
    String registerDevice(UserProfile user, String deviceName, SecureCharBuffer esuChrafft, DeviceType deviceType) throws ServerDataException;

    /**
     * Same inputs as registerDevice plus a label argument.
     */
    public String registerDeviceWithName(UserProfile user, String name, SecureCharBuffer esuChrafft, DeviceType deviceType, String label) throws ServerDataException;
}
