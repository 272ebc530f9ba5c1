/*
 * Holds the fields of a bond order as nullable values, checks whether they form a complete order,
 * and carries them across Android parcels. Callers fill it through setters or copy an existing
 * one, then call isValid, which combines hasValidLimit and hasValidDuration with null checks on
 * the remaining fields. writeToParcel and the Parcel constructor used by CREATOR must keep the
 * same field order, because a parcel is read back by position. equals and hashCode cover every
 * field, so an order and its parcel round-trip copy compare equal.
 */
package util.fundorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;

import java.math.BigDecimal;

import util.parcel.ParcelUtils;

public class BondOrder implements Parcelable {

    public BondOrder() {
    }

    /**
     * Copies every field reference from source; all field types here are immutable (String,
     * BigDecimal, Boolean, an enum), so later setter calls on the copy never affect source. A null
     * source throws NullPointerException on the first getter call.
     */
    public BondOrder(BondOrder source) {
        contractNumber = source.getContractNumber();
        quantity = source.getQuantity();
        fundCode = source.getFundCode();
        indicationDayOrder = source.getIndicationDayOrder();
        period = source.getPeriod();
        limitRate = source.getLimitRate();
        indicationBuySell = source.getIndicationBuySell();
        indicationLimit = source.getIndicationLimit();
        ignoreWarnings = source.getIgnoreWarnings();
    }

    /**
     * True only when both conditional checks pass and the five always-required fields are
     * non-null; for example a limit day order with limitRate set but ignoreWarnings null is still
     * invalid.
     */
    public boolean isValid() {
        return hasValidLimit() && hasValidDuration() &&
                contractNumber != null && quantity != null && fundCode != null && indicationBuySell != null && ignoreWarnings != null;
    }

    /**
     * A null flag fails, FALSE needs nothing more, and TRUE requires limitRate, so TRUE with
     * limitRate null returns false.
     */
    public boolean hasValidLimit() {
        if (indicationLimit == null)
            return false;

        return !indicationLimit || limitRate != null;
    }

    /**
     * Mirror image of hasValidLimit: TRUE is enough on its own, while FALSE requires period to be
     * set; a null flag fails.
     */
    public boolean hasValidDuration() {
        if (indicationDayOrder == null)
            return false;

        return indicationDayOrder || period != null;
    }

    public String getContractNumber() {
        return contractNumber;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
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

    public Boolean getIgnoreWarnings() {
        return ignoreWarnings;
    }

    public void setIgnoreWarnings(Boolean ignoreWarnings) {
        this.ignoreWarnings = ignoreWarnings;
    }

    private String contractNumber;
    private BigDecimal quantity;
    private String fundCode;
    /**
     * Tri-state: null means not yet chosen and makes hasValidDuration fail.
     */
    private Boolean indicationDayOrder;
    private String period;
    private BigDecimal limitRate;
    private IndicationBuySell indicationBuySell;
    /**
     * Tri-state: null makes hasValidLimit fail; TRUE makes limitRate required.
     */
    private Boolean indicationLimit;
    private Boolean ignoreWarnings;

    /*
        Parcelable methods
     */

    public static final Creator<BondOrder> CREATOR = new Creator<BondOrder>() {
        @Override
        public BondOrder createFromParcel(Parcel in) {
            return new BondOrder(in);
        }

        @Override
        public BondOrder[] newArray(int size) {
            return new BondOrder[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a field on one
     * side only shifts every later read onto the wrong value.
     */
    protected BondOrder(Parcel in) {
        contractNumber = in.readString();
        // The cast is needed because readSerializable returns Serializable; a parcel holding
        // another type at this position fails with ClassCastException.
        quantity = (BigDecimal) in.readSerializable();
        fundCode = in.readString();
        indicationDayOrder = ParcelUtils.readBoolean(in);
        period = in.readString();
        limitRate = (BigDecimal) in.readSerializable();
        indicationLimit = ParcelUtils.readBoolean(in);
        indicationBuySell = ParcelUtils.readEnum(in, IndicationBuySell.class);
        ignoreWarnings = ParcelUtils.readBoolean(in);
    }

    /**
     * The order of these writes defines the parcel layout that the Parcel constructor reads back;
     * indicationLimit comes before indicationBuySell in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractNumber);
        dest.writeSerializable(quantity);
        dest.writeString(fundCode);
        ParcelUtils.writeBoolean(dest, indicationDayOrder);
        dest.writeString(period);
        dest.writeSerializable(limitRate);
        ParcelUtils.writeBoolean(dest, indicationLimit);
        ParcelUtils.writeEnum(dest, indicationBuySell);
        ParcelUtils.writeBoolean(dest, ignoreWarnings);
    }

    /**
     * Compares each field null-safely; BigDecimal.equals also compares scale, so a quantity of 1.0
     * and one of 1.00 make two orders unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BondOrder bondOrder = (BondOrder) o;

        if (contractNumber != null ? !contractNumber.equals(bondOrder.contractNumber) : bondOrder.contractNumber != null)
            return false;
        if (quantity != null ? !quantity.equals(bondOrder.quantity) : bondOrder.quantity != null)
            return false;
        if (fundCode != null ? !fundCode.equals(bondOrder.fundCode) : bondOrder.fundCode != null)
            return false;
        if (indicationDayOrder != null ? !indicationDayOrder.equals(bondOrder.indicationDayOrder) : bondOrder.indicationDayOrder != null)
            return false;
        if (period != null ? !period.equals(bondOrder.period) : bondOrder.period != null)
            return false;
        if (limitRate != null ? !limitRate.equals(bondOrder.limitRate) : bondOrder.limitRate != null)
            return false;
        // Enum constants are singletons, so identity comparison is enough and also handles null on
        // either side.
        if (indicationBuySell != bondOrder.indicationBuySell)
            return false;
        if (indicationLimit != null ? !indicationLimit.equals(bondOrder.indicationLimit) : bondOrder.indicationLimit != null)
            return false;
        return ignoreWarnings != null ? ignoreWarnings.equals(bondOrder.ignoreWarnings) : bondOrder.ignoreWarnings == null;

    }

    /**
     * Folds the fields in the same order as equals with the multiplier 31, counting null as 0, so
     * equal orders always share a hash; int overflow simply wraps.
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
        return result;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
