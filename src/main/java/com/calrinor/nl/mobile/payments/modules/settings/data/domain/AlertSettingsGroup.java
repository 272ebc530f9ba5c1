/*
 * Groups payment alert settings under a title and carries them between Android components as a
 * Parcelable. Equality ignores the order of the settings: equals compares sorted copies of both
 * lists, and hashCode sums element hashes, so equal groups still hash alike. The parcel writes the
 * title and then the list, and the Parcel constructor reads them back in that same order.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.parcel.ParcelUtils;

public class AlertSettingsGroup implements Parcelable {

    private String title;
    /**
     * May be null. A null list and an empty one hash the same but are not equal.
     */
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
        // The settings hash is a sum of element hashes, so it does not depend on element order.
        int settingsHash = 0;
        if (alertSettings != null) {
            for (PaymentAlertSettingData setting : alertSettings) {
                settingsHash += (setting == null) ? 0 : setting.hashCode();
            }
        }
        result = prime * result + settingsHash;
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
        // Sorted copies make [CREDIT, BALANCE] equal [BALANCE, CREDIT] without reordering the
        // stored lists. The sort is stable, so settings sharing a type still compare in their
        // stored order.
        List<PaymentAlertSettingData> settings = sortedSettings(alertSettings);
        List<PaymentAlertSettingData> otherSettings = sortedSettings(other.alertSettings);
        if (settings == null) {
            if (otherSettings != null) return false;
        } else if (!settings.equals(otherSettings)) return false;
        return true;
    }

    /**
     * Returns null for null so that equals keeps null and non-null lists apart. Otherwise it
     * returns a new list sorted by setting type.
     */
    private static List<PaymentAlertSettingData> sortedSettings(List<PaymentAlertSettingData> settings) {
        if (settings == null) return null;
        List<PaymentAlertSettingData> copy = new ArrayList<PaymentAlertSettingData>(settings);
        Collections.sort(copy, settingTypeComparator);
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Must stay in step with the Parcel constructor, which reads the title first and the list
        // second.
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
     * Orders settings by AlertSettingType declaration order: BALANCE, DEBIT, CREDIT, UNKNOWN. A
     * null element or a null setting type throws NullPointerException, so lists compared in equals
     * must hold neither.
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
