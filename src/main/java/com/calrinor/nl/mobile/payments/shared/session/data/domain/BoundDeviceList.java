/*
 * Wraps a list of bound devices with a current position and a total count, all final after
 * construction, and parcels them in list, index, count order. hasDevice searches the list by
 * device name, and getPreviousDevice steps one back from currentIndex. totalCount is stored as
 * given and never checked against the list size.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import util.parcel.ParcelUtils;

/**
 * The {@link BoundDeviceList} POJO contains a list of bound devices.
 *
 */
public class BoundDeviceList implements Parcelable {

    private final List<BoundDevice> devices;
    private final int currentIndex;
    private final int totalCount;

    public BoundDeviceList(final List<BoundDevice> devices, final int currentIndex, final int totalCount) {
        this.devices = devices;
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;
    }

    private BoundDeviceList(Parcel in) {
        this.devices = ParcelUtils.readList(in, BoundDevice.class);
        this.currentIndex = in.readInt();
        this.totalCount = in.readInt();
    }

    public List<BoundDevice> getDevices() {
        return devices;
    }

    /**
     * Compares deviceLabel with each device's getDeviceName, ignoring case, and skips null
     * entries. A null list returns false, while a null deviceLabel throws once a non-null device
     * is reached.
     */
    public boolean hasDevice(final String deviceLabel) {
        if (devices != null) {
            final int deviceLimit = devices.size();
            for (int i = 0; i < deviceLimit; ++i) {
                final BoundDevice candidate = devices.get(i);
                if (candidate != null && deviceLabel.equalsIgnoreCase(candidate.getDeviceName())) {
                    return true;
                }
            }
        }

        return false;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Returns the entry just before currentIndex: index 2 gives devices.get(1), and index 0 or a
     * negative index gives null. For a positive index the list must be non-null and hold at least
     * currentIndex entries, or the call throws.
     */
    public BoundDevice getPreviousDevice() {
        BoundDevice previousDevice = null;
        if (this.currentIndex > 0) {
            previousDevice = this.devices.get(currentIndex - 1);
        }
        return previousDevice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeList(dest, this.devices);
        dest.writeInt(this.currentIndex);
        dest.writeInt(this.totalCount);
    }

    public static final Parcelable.Creator<BoundDeviceList> CREATOR = new Parcelable.Creator<BoundDeviceList>() {
        @Override
        public BoundDeviceList createFromParcel(Parcel source) {
            return createBoundDeviceList(source);
        }

        public BoundDeviceList createBoundDeviceList(Parcel source) {
            return new BoundDeviceList(source);
        }

        @Override
        public BoundDeviceList[] newArray(int size) {
            return createBoundDeviceListArray(size);
        }

        public BoundDeviceList[] createBoundDeviceListArray(int size) {
            return new BoundDeviceList[size];
        }
    };

}
