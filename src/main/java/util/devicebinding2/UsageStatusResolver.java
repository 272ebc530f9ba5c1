/*
 * Finds the usage status of one bound device for one usage type in a bound-devices result. It
 * walks the device list in order and matches devices on tool id and unique app id, ignoring case.
 * Within each matching device it searches the usages for the configured type. The first usage
 * found is converted with fromApiValue. If nothing matches, UNKNOWN is returned. The three fields
 * are set once in the constructor and read by every convert call.
 */
package util.devicebinding2;

import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageStatus;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceUsageType;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDevicesResult;
import com.eldevex.framework.error.exception.ServerDataException;

import util.converter.Converter;

public class UsageStatusResolver
        implements Converter<BoundDevicesResult, BoundDeviceUsageStatus> {

    private final String toolId;
    private final String uniqueAppId;
    private final BoundDeviceUsageType usageType;

    public UsageStatusResolver(String toolId, String uniqueAppId,
                               BoundDeviceUsageType usageType) {
        this.toolId = toolId;
        this.uniqueAppId = uniqueAppId;
        this.usageType = usageType;
    }

    @Override
    public BoundDeviceUsageStatus convert(BoundDevicesResult result) throws ServerDataException {

        for (BoundDevicesResult.BoundDeviceEntry entry : result.boundDeviceList.boundDevices) {
            // Both ids are compared case-insensitively, so "ABC1" and "abc1" count as the same
            // device.
            if (entry.boundDevice.toolId.equalsIgnoreCase(toolId)
                && entry.boundDevice.uniqueAppId.equalsIgnoreCase(uniqueAppId)) {
                for (BoundDevicesResult.BoundDeviceUsageEntry usageEntry : entry.boundDevice.boundDeviceUsageList.usages) {
                    // The null check on the entry means a null configured usageType never matches
                    // anything, so convert then returns UNKNOWN.
                    if (usageEntry.usage.usageType != null
                            && usageEntry.usage.usageType == usageType) {
                        // Returning here means a later matching device with the same usage type is
                        // never consulted.
                        return BoundDeviceUsageStatus.fromApiValue(usageEntry.usage.usageStatus);
                    }
                }
            }
        }

        // Reached when the device list is empty, no device matches, or no matching device has a
        // usage of this type.
        return BoundDeviceUsageStatus.UNKNOWN;
    }
}
