/*
 * Holds a device identifier together with the set of device types registered for it, and decides
 * whether that registration can authenticate. It is Parcelable: writeToParcel writes the id and
 * then the type set, and the private Parcel constructor reads them back in the same order, so the
 * two must always change together.
 */
package util.device6;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType;

import java.util.EnumSet;

import util.parcel.ParcelUtils;

public class DeviceRegistration implements Parcelable {
    public static final Creator<DeviceRegistration> CREATOR = new Creator<DeviceRegistration>() {
        @Override
        public DeviceRegistration createFromParcel(Parcel parcel) {
            return new DeviceRegistration(parcel);
        }

        @Override
        public DeviceRegistration[] newArray(int i) {
            return new DeviceRegistration[i];
        }
    };
    private final String deviceId;
    private final EnumSet<DeviceType> deviceTypes;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The type set comes first and the id second, the reverse of the parcel order.
     */
    public DeviceRegistration(EnumSet<DeviceType> deviceTypes, String str) {
        this.deviceTypes = deviceTypes;
        this.deviceId = str;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public EnumSet<DeviceType> getDeviceTypes() {
        return this.deviceTypes;
    }

    /**
     * SOFTTOKEN allows authentication whatever the flag is. The two bound-device types count only
     * when canIncludeBoundDevices is true. A null set gives false. Example: {BOUNDDEVICE_USERPIN}
     * gives false with the flag off and true with it on.
     */
    public boolean canAuthenticate(boolean canIncludeBoundDevices) {
        boolean canAuthenticate = false;
        if (this.deviceTypes == null) {
            return false;
        }
        if (this.deviceTypes.contains(DeviceType.SOFTTOKEN)) {
            canAuthenticate = true;
        } else if (canIncludeBoundDevices && (this.deviceTypes.contains(DeviceType.BOUNDDEVICE_FINGERPRINT) || this.deviceTypes.contains(DeviceType.BOUNDDEVICE_USERPIN))) {
            canAuthenticate = true;
        }
        return canAuthenticate;
    }

    private DeviceRegistration(Parcel parcel) {
        this.deviceId = parcel.readString();
        this.deviceTypes = ParcelUtils.readEnumSet(parcel, DeviceType.class);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.deviceId);
        ParcelUtils.writeEnumSet(parcel, this.deviceTypes);
    }
}
