/*
 * Holds the fields of an option order request, checks whether they are complete enough to send,
 * and carries them between Android components as a Parcelable. Callers fill it through setters or
 * the copy constructor, may derive the open or close indication from the buy/sell side and the
 * current holding, and then call isValid. isValid requires a quantity, a set of indications and
 * fields, and a non-null ignoreWarnings. writeToParcel and the Parcel constructor must keep the
 * same field order, and equals and hashCode cover the same ten fields.
 */
package com.calrinor.nl.mobile.payments.shared.models.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;

import java.math.BigDecimal;

import util.parcel.ParcelUtils;
import com.google.gson.annotations.SerializedName;

public class OptionOrderRequest implements Parcelable {

    /**
     * Gson writes and reads these constants as OPEN and CLOSE. The two-argument
     * setIndicationOpenClose picks one of them from the side and the number of contracts already
     * held.
     */
    public enum IndicationOpenClose {
        @SerializedName(value = "OPEN") OPEN,
        @SerializedName(value = "CLOSE") CLOSE
    }

    /**
     * All fields are boxed so that null can mean not set, and the validity checks test for exactly
     * that null.
     */
    private String contractNumber;
    private Long quantity;
    private String fundCode;
    private Boolean indicationDayOrder;
    private String period;
    private BigDecimal limitRate;
    private IndicationBuySell indicationBuySell;
    private Boolean indicationLimit;

    /**
     * isValid only checks that this is present, so either true or false passes.
     */
    private Boolean ignoreWarnings;
    private IndicationOpenClose indicationOpenClose;

    public OptionOrderRequest() {
    }

    /**
     * Copies every field through the source's getters and shares the references. For String, Long,
     * Boolean, BigDecimal and enum values, which are immutable, this behaves as an independent
     * copy. A null source throws NullPointerException.
     */
    public OptionOrderRequest(OptionOrderRequest request) {
        contractNumber = request.getContractNumber();
        quantity = request.getQuantity();
        fundCode = request.getFundCode();
        indicationDayOrder = request.getIndicationDayOrder();
        period = request.getPeriod();
        limitRate = request.getLimitRate();
        indicationBuySell = request.getIndicationBuySell();
        indicationLimit = request.getIndicationLimit();
        ignoreWarnings = request.getIgnoreWarnings();
        indicationOpenClose = request.getIndicationOpenClose();
    }

    /**
     * True only when the quantity, contractNumber, fundCode, indicationBuySell,
     * indicationOpenClose and ignoreWarnings are set and the limit and duration rules hold. For
     * example, indicationLimit true with limitRate null fails even if every other field is set.
     * Values are not range-checked, so a quantity of zero still passes.
     */
    public boolean isValid() {
        return hasValidQuantity()
                && hasValidIndications()
                && hasValidFields()
                && (ignoreWarnings != null);
    }

    private boolean hasValidIndications() {
        return (hasValidLimit()) && hasValidDuration() &&
                indicationBuySell != null &&
                indicationOpenClose != null;
    }

    /**
     * Only null is rejected, so an empty contract number or fund code passes.
     */
    private boolean hasValidFields() {
        return (contractNumber != null)
                && (fundCode != null);
    }

    public boolean hasValidQuantity() {
        return quantity != null;
    }

    /**
     * When indicationLimit is true, limitRate must also be set. When it is false, nothing more is
     * needed, and an unset indicationLimit is invalid.
     */
    public boolean hasValidLimit() {
        if (indicationLimit == null) {
            return false;
        } else if (indicationLimit) {
            return limitRate != null;
        } else {
            return true;
        }
    }

    /**
     * The reverse of the limit rule: true needs nothing more, while false needs period, so false
     * with a null period fails.
     */
    public boolean hasValidDuration() {
        if (indicationDayOrder == null) {
            return false;
        } else if (!indicationDayOrder) {
            return period != null;
        } else {
            return true;
        }
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }


    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public Boolean getIndicationDayOrder() {
        return indicationDayOrder;
    }

    public void setIndicationDayOrder(Boolean indicationDayOrder) {
        this.indicationDayOrder = indicationDayOrder;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public BigDecimal getLimitRate() {
        return limitRate;
    }

    public void setLimitRate(BigDecimal limitRate) {
        this.limitRate = limitRate;
    }

    public IndicationBuySell getIndicationBuySell() {
        return indicationBuySell;
    }

    public void setIndicationBuySell(IndicationBuySell indicationBuySell) {
        this.indicationBuySell = indicationBuySell;
    }

    public Boolean getIndicationLimit() {
        return indicationLimit;
    }

    public void setIndicationLimit(Boolean indicationLimit) {
        this.indicationLimit = indicationLimit;
    }

    public IndicationOpenClose getIndicationOpenClose() {
        return indicationOpenClose;
    }

    public void setIndicationOpenClose(IndicationOpenClose indicationOpenClose) {
        this.indicationOpenClose = indicationOpenClose;
    }

    /**
     * Derives the open or close indication from the side and the signed number of contracts held;
     * a null side throws NullPointerException in the switch. A buy opens when the holding is zero
     * or positive (0 or 5 gives OPEN) and closes when it is negative (-2 gives CLOSE). A sell
     * closes only when the holding is positive (3 gives CLOSE) and opens otherwise (0 or -1 gives
     * OPEN). It does not store the side in indicationBuySell.
     */
    public void setIndicationOpenClose(IndicationBuySell indicationBuySell, double existingContractsInActivePos) {
        switch (indicationBuySell) {
            case BUY:
                if (existingContractsInActivePos >= 0)
                    this.indicationOpenClose = IndicationOpenClose.OPEN;
                else
                    this.indicationOpenClose = IndicationOpenClose.CLOSE;
                break;
            case SELL:
                if (existingContractsInActivePos > 0)
                    this.indicationOpenClose = IndicationOpenClose.CLOSE;
                else
                    this.indicationOpenClose = IndicationOpenClose.OPEN;
                break;
            // Any other side leaves indicationOpenClose as it was.
            default:
                break;
        }
    }

    public Boolean getIgnoreWarnings() {
        return ignoreWarnings;
    }

    public void setIgnoreWarnings(Boolean ignoreWarnings) {
        this.ignoreWarnings = ignoreWarnings;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, including indicationLimit
     * before indicationBuySell. Changing the order on one side without the other shifts every
     * later value.
     */
    protected OptionOrderRequest(Parcel in) {
        contractNumber = in.readString();
        quantity = ParcelUtils.readNullableLong(in);
        fundCode = in.readString();
        indicationDayOrder = ParcelUtils.readBoolean(in);
        period = in.readString();
        limitRate = (BigDecimal) in.readSerializable();
        indicationLimit = ParcelUtils.readBoolean(in);
        indicationBuySell = ParcelUtils.readEnum(in, IndicationBuySell.class);
        ignoreWarnings = ParcelUtils.readBoolean(in);
        indicationOpenClose = ParcelUtils.readEnum(in, IndicationOpenClose.class);
    }

    /**
     * No file descriptors are written, so the flag mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go through writeString, which accepts null. The nullable Long, Boolean and enum
        // fields go through the ParcelUtils helpers, and limitRate travels as a Serializable.
        dest.writeString(contractNumber);
        ParcelUtils.writeNullableLong(dest, quantity);
        dest.writeString(fundCode);
        ParcelUtils.writeBoolean(dest, indicationDayOrder);
        dest.writeString(period);
        dest.writeSerializable(limitRate);
        ParcelUtils.writeBoolean(dest, indicationLimit);
        ParcelUtils.writeEnum(dest, indicationBuySell);
        ParcelUtils.writeBoolean(dest, ignoreWarnings);
        ParcelUtils.writeEnum(dest, indicationOpenClose);
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<OptionOrderRequest> CREATOR = new Parcelable.Creator<OptionOrderRequest>() {
        @Override
        public OptionOrderRequest createFromParcel(Parcel in) {
            return new OptionOrderRequest(in);
        }

        @Override
        public OptionOrderRequest[] newArray(int size) {
            return new OptionOrderRequest[size];
        }
    };

    /**
     * Compares all ten fields: boxed values with null-aware equals and enums by identity. getClass
     * keeps a subclass instance from equalling this class. BigDecimal.equals counts scale, so
     * limit rates 1.5 and 1.50 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OptionOrderRequest that = (OptionOrderRequest) o;

        if (contractNumber != null ? !contractNumber.equals(that.contractNumber) : that.contractNumber != null)
            return false;
        if (quantity != null ? !quantity.equals(that.quantity) : that.quantity != null)
            return false;
        if (fundCode != null ? !fundCode.equals(that.fundCode) : that.fundCode != null)
            return false;
        if (indicationDayOrder != null ? !indicationDayOrder.equals(that.indicationDayOrder) : that.indicationDayOrder != null)
            return false;
        if (period != null ? !period.equals(that.period) : that.period != null) return false;
        if (limitRate != null ? !limitRate.equals(that.limitRate) : that.limitRate != null)
            return false;
        if (indicationBuySell != that.indicationBuySell) return false;
        if (indicationLimit != null ? !indicationLimit.equals(that.indicationLimit) : that.indicationLimit != null)
            return false;
        if (ignoreWarnings != null ? !ignoreWarnings.equals(that.ignoreWarnings) : that.ignoreWarnings != null)
            return false;
        return indicationOpenClose == that.indicationOpenClose;

    }

    /**
     * Combines the same fields as equals by multiplying by 31 at each step, with a null field
     * adding 0, so equal objects get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = contractNumber != null ? contractNumber.hashCode() : 0;
        result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
        result = 31 * result + (fundCode != null ? fundCode.hashCode() : 0);
        result = 31 * result + (indicationDayOrder != null ? indicationDayOrder.hashCode() : 0);
        result = 31 * result + (period != null ? period.hashCode() : 0);
        result = 31 * result + (limitRate != null ? limitRate.hashCode() : 0);
        result = 31 * result + (indicationBuySell != null ? indicationBuySell.hashCode() : 0);
        result = 31 * result + (indicationLimit != null ? indicationLimit.hashCode() : 0);
        result = 31 * result + (ignoreWarnings != null ? ignoreWarnings.hashCode() : 0);
        result = 31 * result + (indicationOpenClose != null ? indicationOpenClose.hashCode() : 0);
        return result;
    }
}
