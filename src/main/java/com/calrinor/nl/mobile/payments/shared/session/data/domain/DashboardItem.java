/*
 * Identifies one dashboard entry by id and type, with equality and hashing on both, and carries it
 * across components as a Parcelable. The type enum is annotated for Gson, so JSON strings such as
 * "bankmail" map to constants while the Java names stay independent of the wire format. Setters
 * fill a new object, and the Parcel constructor restores id then type in the order writeToParcel
 * used.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import util.parcel.ParcelUtils;

/**
 * The {@link DashboardItem} POJO contains id and type of the dashboard item.
 *
 */

public class DashboardItem implements Parcelable {
    /**
     * SerializedName gives the wire name for each constant. UNKNOWN has none, so it never matches a
     * server value.
     */
    public enum DashboardItemType {
        @SerializedName(value = "paymentAndSavingsContract")
        PAYMENT_SAVINGS,
        @SerializedName(value = "investmentContract")
        INVESTMENT,
        @SerializedName(value = "bankmail")
        BANKMAIL,
        @SerializedName(value = "groupPayment")
        GROUPPAYMENT,
        @SerializedName(value = "creditCardContract")
        CREDITCARD,

        UNKNOWN
    }

    private String id;
    /**
     * When Gson reads a string that matches no constant, its default enum handling leaves this
     * null rather than UNKNOWN, so code reading getType should allow for null.
     */
    private DashboardItemType type;

    public DashboardItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DashboardItemType getType() {
        return type;
    }

    public void setType(DashboardItemType type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        ParcelUtils.writeEnum(dest, this.type);
    }

    protected DashboardItem(Parcel in) {
        this.id = in.readString();
        this.type = ParcelUtils.readEnum(in, DashboardItemType.class);
    }

    public static final Parcelable.Creator<DashboardItem> CREATOR = new Parcelable.Creator<DashboardItem>() {
        @Override
        public DashboardItem createFromParcel(Parcel source) {
            return createDashboardItem(source);
        }

        public DashboardItem createDashboardItem(Parcel source) {
            return new DashboardItem(source);
        }

        @Override
        public DashboardItem[] newArray(int size) {
            return createDashboardItemArray(size);
        }

        public DashboardItem[] createDashboardItemArray(int size) {
            return new DashboardItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DashboardItem that = (DashboardItem) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        // Enum constants are singletons, so reference comparison is enough, and two null types
        // count as equal.
        if (type != that.type) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Enum hashCode is identity-based, so this value can differ between process runs and
        // should not be persisted.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        return result;
    }
}
