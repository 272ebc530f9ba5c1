package com.calrinor.nl.mobile.payments.core.data.dao.result;

import util.parcel.CollectionUtils;

/**
 * List of supported Device Types as returned by Edentifier API.
 *
 */
public enum DeviceType {
    EDENTIFIER1("EDENTIFIER1", "UNCONNECTED", false),
    EDENTIFIER2("EDENTIFIER2", "UNCONNECTED", true),
    SOFTTOKEN("SOFTTOKEN", "ENDTOEND", false),
    BOUNDDEVICE_USERPIN("BOUNDDEVICE", "USERPIN", true),
    BOUNDDEVICE_FINGERPRINT("BOUNDDEVICE", "TOUCHIDPIN", true),
    SESSIONHANDOVER("SESSIONHANDOVER", "", false);

    public final String apiName;
    public final String connectionType;
    private final boolean usesConnectionType;

    DeviceType(final String apiName, final String connectionType, final boolean usesConnectionType) {
        this.apiName = apiName;
        this.connectionType = connectionType;
        this.usesConnectionType = usesConnectionType;
    }

    /**
     * Convert api value to specific device type.
     *
     * @param apiValue the device type value as returned by Edentifier API.
     * @return the corresponding DeviceType, or <code>null</code> if device type is unknown.
     */
    public static DeviceType fromApiValue(final String apiValue) {
        for (final DeviceType type : DeviceType.values()) {
            if (type.apiName.equals(apiValue)) {
                return type;
            }
        }
        // unknown device
        return null;
    }

    /**
     * Convert api value/connection value to specific device type.
     *
     * @param apiValue        the device type value as returned by Edentifier API.
     * @param connectionValue the connection type value as returned by Edentifier API.
     * @return the corresponding DeviceType, or <code>null</code> if device type is unknown.
     */
    public static DeviceType fromApiValue(final String apiValue, final String connectionValue) {
        for (final DeviceType type : DeviceType.values()) {
            if (type.apiName.equals(apiValue) && CollectionUtils.areEqual(type.connectionType, connectionValue)) {
                return type;
            }
        }
        // unknown device
        return null;
    }

    public String getConnectionType() {
        return connectionType;
    }

    /**
     * Returns Device/Connection type value for use in basket creation.
     */
    public String toApiBasketAndConectionTypeValue() {
        return usesConnectionType ? apiName + "_" + connectionType : apiName;
    }

    /**
     * Returns Device type value for use in basket creation.
     */
    public String toApiBasketValue() {
        return apiName;
    }

    /**
     * @return <code>true</code> if the given device type is a BOUNDDEVICE, <code>false</code> otherwise.
     */
    public static boolean isBoundDeviceType(final DeviceType currentDeviceType) {
        return currentDeviceType == BOUNDDEVICE_FINGERPRINT || currentDeviceType == BOUNDDEVICE_USERPIN;
    }
}
