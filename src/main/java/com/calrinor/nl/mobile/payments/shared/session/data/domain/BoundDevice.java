/*
 * Holds one device bound to the user, with identifiers, display strings, timestamps kept as raw
 * text, an OS and a status, and carries it across Android components as a Parcelable. Two nested
 * enums turn loose server values into constants: DeviceOS from a descriptive string and
 * BoundDeviceStatus from an integer code, each falling back to UNKNOWN. An object is either built
 * empty and filled by setters or rebuilt from a Parcel through CREATOR. CREATOR reads the fields
 * back in the exact order writeToParcel wrote them.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

/**
 * The {@link BoundDevice} POJO contains information about a bound device.
 *
 */
public class BoundDevice implements Parcelable {

    public enum DeviceOS {
        IOS,
        ANDROID,
        UNKNOWN;

        /**
         * Case-sensitive substring match, with Android tested first. "Android 14" gives ANDROID
         * and "iOS 17" gives IOS. "ios 17" or null gives UNKNOWN, and a string containing both
         * words gives ANDROID.
         */
        public static DeviceOS fromString(String os) {
            if (os != null) {
                if (os.contains("Android")) {
                    return ANDROID;
                } else if (os.contains("iOS")) {
                    return IOS;
                }
            }

            return UNKNOWN;
        }
    }

    public enum BoundDeviceStatus {
        ACTIVE(0),
        UNKNOWN(-1);

        private final int apiValue;

        BoundDeviceStatus(final int apiValue) {
            this.apiValue = apiValue;
        }

        /**
         * Scans values() for a matching code. 0 gives ACTIVE and -1 gives UNKNOWN through the
         * loop; any other code, or null, gives UNKNOWN through the fallback. intValue is called
         * only after the null check.
         */
        public static BoundDeviceStatus fromApiValue(final Integer apiValue) {
            if (apiValue != null) {
                for (final BoundDeviceStatus item : values()) {
                    if (item.apiValue == apiValue.intValue()) {
                        return item;
                    }
                }
            }
            return UNKNOWN;
        }
    }

    private String deviceId;
    private String label;
    private String deviceName;
    private DeviceOS os;
    /**
     * Timestamps stay as server strings; nothing here parses or validates them.
     */
    private String registeredAt;
    private String lastUsedAt;
    private String note;
    private BoundDeviceStatus status;


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public DeviceOS getOs() {
        return os;
    }

    public void setOs(DeviceOS os) {
        this.os = os;
    }

    public String getRegisteredAt() {
        return registeredAt;
    }

    public void setRegisteredAt(String registeredAt) {
        this.registeredAt = registeredAt;
    }

    public String getLastUsedAt() {
        return lastUsedAt;
    }

    public void setLastUsedAt(String lastUsedAt) {
        this.lastUsedAt = lastUsedAt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public BoundDeviceStatus getStatus() {
        return status;
    }

    public void setStatus(BoundDeviceStatus status) {
        this.status = status;
    }



    /*
    Parcelable implementation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values are written in a fixed order, and the Parcel constructor reads them in that
        // same order. A new field must be added at the same position in both.
        dest.writeString(this.deviceId);
        dest.writeString(this.label);
        dest.writeString(this.deviceName);
        ParcelUtils.writeEnum(dest, this.os);
        dest.writeString(this.registeredAt);
        dest.writeString(this.lastUsedAt);
        dest.writeString(this.note);
        ParcelUtils.writeEnum(dest, this.status);
    }

    public BoundDevice() {
    }

    /**
     * Used by CREATOR; the public no-arg constructor is for callers that fill the object through
     * setters.
     */
    protected BoundDevice(Parcel in) {
        this.deviceId = in.readString();
        this.label = in.readString();
        this.deviceName = in.readString();
        this.os = ParcelUtils.readEnum(in, DeviceOS.class);
        this.registeredAt = in.readString();
        this.lastUsedAt = in.readString();
        this.note = in.readString();
        this.status = ParcelUtils.readEnum(in, BoundDeviceStatus.class);
    }

    public static final Parcelable.Creator<BoundDevice> CREATOR = new Parcelable.Creator<BoundDevice>() {
        @Override
        public BoundDevice createFromParcel(Parcel source) {
            return createBoundDevice(source);
        }

        public BoundDevice createBoundDevice(Parcel source) {
            return new BoundDevice(source);
        }

        @Override
        public BoundDevice[] newArray(int size) {
            return createBoundDeviceArray(size);
        }

        public BoundDevice[] createBoundDeviceArray(int size) {
            return new BoundDevice[size];
        }
    };

}
