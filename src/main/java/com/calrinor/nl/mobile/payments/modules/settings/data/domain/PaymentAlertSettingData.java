/*
 * Domain model of one payment alert setting: its type, up to three optional limits, a contract
 * number and an enabled flag. AlertSettingType maps the server's type strings onto constants, and
 * equals and hashCode compare every field by value. The object crosses Android components as a
 * Parcelable whose write order and read order must match. AlertSettingsGroup relies on equals,
 * hashCode and getSettingType to compare groups regardless of element order.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import util.parcel.ParcelUtils;

public class PaymentAlertSettingData implements Parcelable {

    /**
     * Each constant keeps the type string the server sends. UNKNOWN is the result for any string
     * that no other constant matches.
     */
    public enum AlertSettingType {
        BALANCE("BalancePaymentAlertSetting"),
        DEBIT("DebitPaymentAlertSetting"),
        CREDIT("CreditPaymentAlertSetting"),
        UNKNOWN("");

        public String apiName;

        private AlertSettingType(String apiName) {
            this.apiName = apiName;
        }

        /**
         * Scans the constants in declaration order and returns the first whose apiName equals the
         * input exactly. For example, "CreditPaymentAlertSetting" gives CREDIT, while a different
         * letter case, an unmatched string or null gives UNKNOWN.
         */
        public static AlertSettingType fromApiValue(String apiValue) {
            for (AlertSettingType alertSettingType : values())
                if (alertSettingType.apiName.equals(apiValue))
                    return alertSettingType;

            return UNKNOWN;
        }
    }

    private AlertSettingType settingType;
    /**
     * The limits are boxed, so null means no value. In equals, null is distinct from 0, though
     * both hash to 0.
     */
    private Integer lowLimit;
    private Integer limit;
    private Integer highLimit;
    private String contractNumber;
    /**
     * Has a setter but no getter. It still takes part in equals, hashCode and the parcel.
     */
    private boolean enabled;

    public PaymentAlertSettingData() {
    }

    public AlertSettingType getSettingType() {
        return settingType;
    }

    public void setSettingType(AlertSettingType settingType) {
        this.settingType = settingType;
    }

    public Integer getLowLimit() {
        return lowLimit;
    }

    public void setLowLimit(Integer lowLimit) {
        this.lowLimit = lowLimit;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getHighLimit() {
        return highLimit;
    }

    public void setHighLimit(Integer highLimit) {
        this.highLimit = highLimit;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Integer.hashCode is the int value itself, so hashing agrees with the intValue
        // comparisons in equals.
        result = prime * result + ((settingType == null) ? 0 : settingType.hashCode());
        result = prime * result + ((lowLimit == null) ? 0 : lowLimit.hashCode());
        result = prime * result + ((limit == null) ? 0 : limit.hashCode());
        result = prime * result + ((highLimit == null) ? 0 : highLimit.hashCode());
        result = prime * result + ((contractNumber == null) ? 0 : contractNumber.hashCode());
        result = prime * result + (enabled ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PaymentAlertSettingData other = (PaymentAlertSettingData) obj;
        if (settingType == null) {
            if (other.settingType != null)
                return false;
        } else if (!settingType.equals(other.settingType))
            return false;
        // Limits compare by intValue rather than ==, because two Integer objects holding 1000 are
        // distinct references yet must count as equal. A null limit equals only another null.
        if (lowLimit == null) {
            if (other.lowLimit != null)
                return false;
        } else if (other.lowLimit == null)
            return false;
        else if (lowLimit.intValue() != other.lowLimit.intValue())
            return false;
        if (limit == null) {
            if (other.limit != null)
                return false;
        } else if (other.limit == null)
            return false;
        else if (limit.intValue() != other.limit.intValue())
            return false;
        if (highLimit == null) {
            if (other.highLimit != null)
                return false;
        } else if (other.highLimit == null)
            return false;
        else if (highLimit.intValue() != other.highLimit.intValue())
            return false;
        if (contractNumber == null) {
            if (other.contractNumber != null)
                return false;
        } else if (!contractNumber.equals(other.contractNumber))
            return false;
        if (enabled != other.enabled)
            return false;
        return true;
    }


    // -------- PARCELABLE SUPPORT -------- //
    public static final Parcelable.Creator<PaymentAlertSettingData> CREATOR = new Parcelable.Creator<PaymentAlertSettingData>() {
        @Override
        public PaymentAlertSettingData createFromParcel(Parcel in) {
            return new PaymentAlertSettingData(in);
        }

        @Override
        public PaymentAlertSettingData[] newArray(int size) {
            return new PaymentAlertSettingData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel in, final int flags) {
        // The order is type, low limit, limit, high limit, contract number, enabled. The private
        // Parcel constructor reads in exactly this order, so any change here needs the same change
        // there.
        ParcelUtils.writeEnum(in, settingType);
        ParcelUtils.writeInteger(in, lowLimit);
        ParcelUtils.writeInteger(in, limit);
        ParcelUtils.writeInteger(in, highLimit);
        in.writeString(contractNumber);
        // The flag is written as byte 1 or 0 and read back as true for any nonzero byte.
        in.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * Private, so instances are rebuilt from a parcel only through CREATOR.
     */
    private PaymentAlertSettingData(final Parcel in) {
        settingType = ParcelUtils.readEnum(in, AlertSettingType.class);
        lowLimit = ParcelUtils.readInteger(in);
        limit = ParcelUtils.readInteger(in);
        highLimit = ParcelUtils.readInteger(in);
        contractNumber = in.readString();
        enabled = in.readByte() != 0;
    }
}
