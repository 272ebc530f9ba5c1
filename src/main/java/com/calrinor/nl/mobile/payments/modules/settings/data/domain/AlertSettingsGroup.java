package com.calrinor.nl.mobile.payments.modules.settings.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.parcel.ParcelUtils;

public class AlertSettingsGroup implements Parcelable {

    private String title;
    private List<PaymentAlertSettingData> alertSettings;

    public AlertSettingsGroup() {
    }

    public String getTitle() {
        return title;
    }

    public List<PaymentAlertSettingData> getAlertSettings() {
        return alertSettings;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlertSettings(List<PaymentAlertSettingData> alertSettings) {
        this.alertSettings = alertSettings;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((title == null) ? 0 : title.hashCode());
        // A List hash depends on element order, so identical settings in a different order give a
        // different hash.
        result = prime * result + ((alertSettings == null) ? 0 : alertSettings.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        AlertSettingsGroup other = (AlertSettingsGroup) obj;
        if (title == null) {
            if (other.title != null) return false;
        } else if (!title.equals(other.title)) return false;
        if (alertSettings != null) {
            Collections.sort(alertSettings, settingTypeComparator);
        }
        // List.equals compares element by element in order, using PaymentAlertSettingData.equals.
        if (alertSettings == null) {
            if (other.alertSettings != null) return false;
        } else if (!alertSettings.equals(other.alertSettings)) return false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The title is written before the list; the parcel constructor must read them in the same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        ParcelUtils.writeList(dest, this.alertSettings);
    }

    protected AlertSettingsGroup(Parcel in) {
        this.title = in.readString();
        this.alertSettings = ParcelUtils.readList(in, PaymentAlertSettingData.class);
    }

    public static final Parcelable.Creator<AlertSettingsGroup> CREATOR = new Parcelable.Creator<AlertSettingsGroup>() {
        public AlertSettingsGroup createFromParcel(Parcel source) {
            return new AlertSettingsGroup(source);
        }

        public AlertSettingsGroup[] newArray(int size) {
            return new AlertSettingsGroup[size];
        }
    };

    /**
     * Orders settings by enum declaration order: BALANCE, DEBIT, CREDIT, then UNKNOWN. A setting
     * whose type is null makes compareTo throw NullPointerException.
     */
    private static Comparator<PaymentAlertSettingData> settingTypeComparator = new Comparator<PaymentAlertSettingData>() {
        @Override
        public int compare(final PaymentAlertSettingData lhs, final PaymentAlertSettingData rhs) {
            return compareSettingTypes(lhs, rhs);
        }

        public int compareSettingTypes(PaymentAlertSettingData lhs, PaymentAlertSettingData rhs) {
            return lhs.getSettingType().compareTo(rhs.getSettingType());
        }
    };

}
