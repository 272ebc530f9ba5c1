/*
 * Describes a device with its type, name, push token, model, OS and app versions and last login
 * time, filled through setters and flattened into a Parcel. writeToParcel and the Parcel
 * constructor share one fixed order (enum, five strings, then the serialized Long) that differs
 * from the field declaration order, so any edit must change both methods alike.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;

import util.parcel.ParcelUtils;

public class DeviceInfo implements Parcelable {

    private DeviceType deviceType;
    private String name;
    private String pushToken;
    private String model;
    private String osVersion;
    private String appVersion;
    /**
     * Boxed so that an unset time stays null instead of 0; it crosses the Parcel as a
     * Serializable, which carries a null value across as well.
     */
    private Long lastLoginTime;

    /**
     * Every field stays null until its setter runs.
     */
    public DeviceInfo() {
        // Nothing to do
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setLastLoginTime(Long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    protected DeviceInfo(Parcel in) {
        deviceType = ParcelUtils.readEnum(in, DeviceType.class);
        name = in.readString();
        model = in.readString();
        osVersion = in.readString();
        pushToken = in.readString();
        appVersion = in.readString();
        // The cast matches the Long that writeToParcel put in with writeSerializable; any other
        // type in this slot would fail here with a ClassCastException.
        lastLoginTime = (Long)in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeEnum(dest, deviceType);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(osVersion);
        dest.writeString(pushToken);
        dest.writeString(appVersion);
        dest.writeSerializable(lastLoginTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
