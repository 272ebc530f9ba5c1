/*
 * Carries a signing key value together with its device type as one Parcelable, so both travel
 * together between Android components.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue;

import util.parcel.ParcelUtils;

public class DeviceInfo implements Parcelable {

    private SigningKeyValue device;
    private DeviceType deviceType;

    public DeviceInfo(SigningKeyValue device, DeviceType deviceType) {

        this.device = device;
        this.deviceType = deviceType;
    }

    public SigningKeyValue getDevice() {

        return device;
    }

    public DeviceType getDeviceType() {

        return deviceType;
    }


    /**
     * Reads fields in the same order writeToParcel writes them: the key value first, then the enum
     * through ParcelUtils. Changing one side without the other corrupts restored objects.
     */
    protected DeviceInfo(Parcel in) {

        device = in.readParcelable(SigningKeyValue.class.getClassLoader());
        deviceType = ParcelUtils.readEnum(in, DeviceType.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(device, flags);
        ParcelUtils.writeEnum(dest, deviceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android looks up this static field to rebuild
     * instances.
     */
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
