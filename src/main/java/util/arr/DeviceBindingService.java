package util.arr;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceListResponse;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevice;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDeviceList;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevicesStatus;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.text.ParseException;

import util.sso.BoundDeviceListBuilder;
import util.text2.Translations;
import util.handler.StandardResultHandler;
import util.device5.AppInstallation;
import util.network.BoundDeviceService;
import util.sessionapi.BoundDeviceApi;
import util.task2.ExceptionlessTask;
import util.threading.ThreadManager;
import util.devicebinding2.UsageStatusResolver;

/**
 * Resolves the bound devices and their status for a user profile.
 */
public class DeviceBindingService extends ThreadManager implements BoundDeviceService {

    private final Context context;

    private final Translations config;

    private final BoundDeviceApi sessionStore;

    /**
     * DeviceBindingService constructor.
     *
     * @param config
     *     to read maximum allowed
     * @param sessionStore
     *     to retrieve deviceBindings
     * @param context
     *     to retrieve installationId
     */
    public DeviceBindingService(Translations config, BoundDeviceApi sessionStore, Context context) {
        this.config = config;
        this.sessionStore = sessionStore;
        this.context = context;
    }

    @Override
    public void fetchDeviceStatus(final UserProfile userProfile,
            final StandardResultHandler<BoundDevicesStatus> standardResultHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return resolveStatus();
            }

            public BoundDevicesStatus resolveStatus() throws ServerDataException {
                BoundDeviceList boundDeviceList = loadSessionBindings(userProfile);

                // A null list and an empty list are both reported as NEVER_BOUND.
                if (boundDeviceList == null || boundDeviceList.getDevices().isEmpty()) {
                    return BoundDevicesStatus.NEVER_BOUND;
                } else if (boundDeviceList.getCurrentIndex() < getMaxBoundDevices()) {
                    return BoundDevicesStatus.HAS_BOUND;
                } else if (boundDeviceList.hasDevice(AppInstallation.getInstallationId(context))) {
                    return BoundDevicesStatus.HAS_BOUND;
                } else {
                    return BoundDevicesStatus.EXCEED_DEVICES_LIMIT;
                }
            }
        }, standardResultHandler);
    }

    @Override
    public void fetchBoundDevice(final UserProfile userProfile,
            final StandardResultHandler<BoundDevice> standardResultHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return resolveDevice();
            }

            public BoundDevice resolveDevice() throws ServerDataException {
                BoundDeviceList boundDeviceList = loadSessionBindings(userProfile);

                // A null or empty list yields a null result, which is passed to the handler.
                if (boundDeviceList == null || boundDeviceList.getDevices().isEmpty())
                    return null;

                return boundDeviceList.getPreviousDevice();
            }
        }, standardResultHandler);
    }

    @Override
    public void fetchUsageStatus(final UserProfile userProfile, final BoundDeviceUsageType boundDeviceUsageType,
            final StandardResultHandler<BoundDeviceUsageStatus> standardResultHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return resolveUsage();
            }

            public BoundDeviceUsageStatus resolveUsage() throws ServerDataException {
                return fetchUsageStatus(userProfile, boundDeviceUsageType);
            }
        }, standardResultHandler);
    }

    /**
     * Fetch the UsageStatus for the UserProfile
     * This might differ, because it depends on the server-response + the UserProfile
     *
     * @param userProfile
     *     to check the status for
     * @param boundDeviceUsageType
     *     of transaction for which to get the status
     * @return the usage status
     * @throws ServerDataException
     *     if loading the device usage was unsuccessful
     */
    private BoundDeviceUsageStatus fetchUsageStatus(final UserProfile userProfile, final BoundDeviceUsageType boundDeviceUsageType)
            throws ServerDataException {
        // The usage for the given type is fetched first. It is then resolved against the profile's
        // binding id (phone) and this installation's id.
        return new UsageStatusResolver(userProfile.phone, AppInstallation.getInstallationId(context), boundDeviceUsageType).convert(sessionStore.getBoundDeviceUsage(boundDeviceUsageType));
    }

    @Override
    public void fetchDeviceList(final UserProfile userProfile, final StandardResultHandler<BoundDeviceList> standardResultHandler) {
        fetchInstructionAsync(new ExceptionlessTask() {
            @Override
            public Object execute() throws ServerDataException {
                return resolveList();
            }

            public BoundDeviceList resolveList() throws ServerDataException {
                return loadSessionBindings(userProfile);
            }
        }, standardResultHandler);
    }

    /**
     * Retrieve the DeviceBindings for the user.
     *
     * @param userProfile
     *     for who to retrieve DeviceInfo
     * @return the bound device list; may be null
     * @throws ServerDataException
     *     if there is a server error or the response could not be parsed
     */
    private BoundDeviceList loadSessionBindings(UserProfile userProfile) throws ServerDataException {
        // The request runs outside the try, so its ServerDataException propagates unchanged. Only
        // parse failures are wrapped as CLIENT errors.
        BoundDeviceListResponse deviceIdentifiers = sessionStore.getDeviceRegistration();
        try {
            return BoundDeviceListBuilder.buildDeviceList(userProfile, deviceIdentifiers, context);
        } catch (ParseException e) {
            throw new ServerDataException(IceException.IceExceptionType.CLIENT, e);
        }
    }

    /**
     * Get the maximum number of DeviceBindings allowed for the user.
     *
     * @return number of DeviceBindings allowed
     */
    private int getMaxBoundDevices() {
        int maxAllowed;
        try {
            // A null string also throws NumberFormatException here, so a missing value reaches the
            // fallback as well. Surrounding whitespace, as in "3 ", is rejected too.
            maxAllowed = Integer.valueOf(config.getString("DEVICE_BINDING_MAX"));
        } catch (NumberFormatException e) {
            // When configuration is missing or invalid, allow no new bindings
            maxAllowed = -1;
        }

        return maxAllowed;
    }

}
