/*
 * Asynchronous lookups of bound device data for a user profile. Each method returns nothing and
 * hands its result to the supplied StandardResultHandler. The lookups cover the current bound
 * device, the full device list, the overall device status, and the status of one usage type.
 */
package util.network;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageType;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevice;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDeviceList;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevicesStatus;

import util.handler.StandardResultHandler;

public interface BoundDeviceService {

    public void fetchBoundDevice(UserProfile userProfile, final StandardResultHandler<BoundDevice> result);

    public void fetchDeviceList(UserProfile userProfile, final StandardResultHandler<BoundDeviceList> result);

    public void fetchDeviceStatus(UserProfile userProfile, final StandardResultHandler<BoundDevicesStatus> result);

    /**
     * The usage type selects which usage status is reported. BoundDeviceUsageStatus offers an
     * UNKNOWN value for when none is found.
     */
    public void fetchUsageStatus(UserProfile userProfile, final BoundDeviceUsageType usageType, final StandardResultHandler<BoundDeviceUsageStatus> result);

}
