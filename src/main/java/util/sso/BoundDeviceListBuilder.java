/*
 * Turns a server response of bound devices into a BoundDeviceList for display, mapping each
 * wrapper to a BoundDevice with toBoundDevice. Active devices are split into the one
 * BoundDeviceValidator accepts for the given profile and context and the rest, while inactive
 * devices form a separate group. Each group is sorted with DEVICE_NAME_ORDER and the groups are
 * joined active-first, with the accepted device, if any, put at the head. The active and inactive
 * counts travel with the list.
 */
package util.sso;

import android.content.Context;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.calrinor.nl.mobile.payments.shared.session.data.dao.result.BoundDeviceListResponse;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDevice;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.BoundDeviceList;
import com.eldevex.framework.error.exception.IceException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.bounddevice.BoundDeviceValidator;
import util.device5.DateFormats;
import util.device5.DateUtils2;

public class BoundDeviceListBuilder {

    // Devices without a date go last; the rest are ordered from the highest value down.
    private static final Comparator<BoundDevice> DEVICE_NAME_ORDER = new Comparator<BoundDevice>() {
        @Override
        public int compare(BoundDevice x, BoundDevice y) {
            return compareBoundDevices(x, y);
        }

        public int compareBoundDevices(BoundDevice a, BoundDevice b) {
            String aString = a.getNote() != null ? a.getNote() : a.getLastUsedAt();
            String bString = b.getNote() != null ? b.getNote() : b.getLastUsedAt();

            if (aString == null && bString != null) {
                return 1;
            } else if (bString == null && aString != null) {
                return -1;
            } else if (bString != null) {
                return bString.compareTo(aString);
            } else {
                // Two devices with no key compare equal, and because Collections.sort is stable
                // they keep their input order.
                return 0;
            }
        }
    };

    public static BoundDeviceList buildDeviceList(UserProfile userProfile, BoundDeviceListResponse boundDeviceListResponse, Context context) throws ParseException, com.eldevex.framework.error.exception.ServerDataException {
        List<BoundDevice> boundDevices = new ArrayList<BoundDevice>();

        int numberOfActiveDevices = 0;
        int numberOfInactiveDevices = 0;

        // An empty device list skips all grouping and yields an empty BoundDeviceList with both
        // counts at zero.
        if (boundDeviceListResponse.boundDeviceList.boundDevices.size() > 0) {

            BoundDevice useDevice = null;
            List<BoundDevice> boundActiveDevices = new ArrayList<BoundDevice>();
            List<BoundDevice> boundInactiveDevices = new ArrayList<BoundDevice>();

            if (boundDeviceListResponse.boundDeviceList.boundDevices.isEmpty()) {
                throw new com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.SERVER);
            }

            for (BoundDeviceListResponse.BoundDeviceWrapper boundDeviceWrapper : boundDeviceListResponse.boundDeviceList.boundDevices) {
                BoundDevice boundDevice = toBoundDevice(boundDeviceWrapper);
                if (boundDevice.getStatus() == BoundDevice.BoundDeviceStatus.ACTIVE) {
                    numberOfActiveDevices++;
                    // The accepted device still counts as active. If several active devices pass
                    // the check, the last one to pass takes the head slot and is the only one of
                    // them listed.
                    if (BoundDeviceValidator.isBoundDevice(boundDevice, userProfile, context)) {
                        useDevice = boundDevice;
                    } else {
                        boundActiveDevices.add(boundDevice);
                    }
                } else {
                    numberOfInactiveDevices++;
                    boundInactiveDevices.add(boundDevice);
                }
            }

            Collections.sort(boundActiveDevices, DEVICE_NAME_ORDER);
            Collections.sort(boundInactiveDevices, DEVICE_NAME_ORDER);

            boundDevices.addAll(boundActiveDevices);
            boundDevices.addAll(boundInactiveDevices);
            // This is inserted after sorting so that it sits at index 0 whatever its sort key.
            if (useDevice != null) {
                boundDevices.add(0, useDevice);
            }

        }

        return new BoundDeviceList(boundDevices, numberOfActiveDevices, numberOfInactiveDevices);
    }

    private static BoundDevice toBoundDevice(BoundDeviceListResponse.BoundDeviceWrapper boundDeviceWrapper) throws ParseException {
        BoundDevice device = new BoundDevice();

        device.setDeviceId(boundDeviceWrapper.boundDevice.toolId);
        device.setOs(BoundDevice.DeviceOS.fromString(boundDeviceWrapper.boundDevice.devicePlatform));
        // The enrollment date feeds lastUsedAt and the last logon date feeds note, so the
        // comparator ranks by last logon and falls back to enrollment date. A ParseException
        // raised while mapping propagates out of buildDeviceList.
        device.setLastUsedAt(DateUtils2.dateToMillisString(boundDeviceWrapper.boundDevice.enrollmentDate));
        if (boundDeviceWrapper.boundDevice.lastLogonDate != null) {
            device.setNote(DateFormats.parseIsoToMillis(boundDeviceWrapper.boundDevice.lastLogonDate));
        } else {
            // The note is set to null explicitly so the comparator uses lastUsedAt for this
            // device.
            device.setNote(null);
        }
        device.setRegisteredAt(boundDeviceWrapper.boundDevice.deviceModel);
        device.setStatus(BoundDevice.BoundDeviceStatus.fromApiValue(boundDeviceWrapper.boundDevice.status));
        device.setDeviceName(boundDeviceWrapper.boundDevice.uniqueAppId);
        device.setLabel(boundDeviceWrapper.boundDevice.userDeviceName);

        return device;
    }
}
