/*
 * Holds the fields of a fund buy-or-sell order, checks whether enough of them are set to form a
 * complete order, and carries the order between Android components by flattening it into a Parcel
 * and rebuilding it through CREATOR. Callers fill the fields through the copy constructor or the
 * setters, then ask isValid, which combines plain null checks with hasValidLimit and
 * hasValidDuration. Those two tie the limit rate and the period to their Boolean flags. equals and
 * hashCode both cover all nine fields, so two orders built from the same values match and hash
 * alike.
 */
package util.fundorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;

import java.math.BigDecimal;

import util.parcel.ParcelUtils;

public class FundOrder2 implements Parcelable {

    /**
     * Number of the client's account
     */
    private String contractNumber;

    /**
     * Amount of the order
     * */
    private BigDecimal quantity;

    /**
     * Code of the fund being ordered
     */
    private String fundCode;

    /**
     * Indication if the order is to be fulfilled that same day
     */
    private Boolean indicationDayOrder;

    /**
     * Amount of time that the order remains valid after submission
     */
    private String period;

    /**
     * Default quotation to be used to fulfill the order
     */
    private BigDecimal limitRate;

    /**
     * Denotes whether this is a buy or sell order.
     */
    private IndicationBuySell indicationBuySell;

    /**
     * Indicates whether the customer wants to apply a quotation to the order
     */
    private Boolean indicationLimit;

    /**
     * Flag to indicate whether warnings should be ignored
     */
    private Boolean ignoreWarnings;

    public FundOrder2() {}

    /**
     * Copies each field reference from src through its getters. String, BigDecimal, Boolean and
     * enum values are immutable, so later setter calls on either object do not affect the other. A
     * null src throws NullPointerException on the first getter call.
     */
    public FundOrder2(FundOrder2 src) {
        this.contractNumber = src.getContractNumber();
        this.quantity = src.getQuantity();
        this.fundCode = src.getFundCode();
        this.indicationDayOrder = src.getIndicationDayOrder();
        this.period = src.getPeriod();
        this.limitRate = src.getLimitRate();
        this.indicationBuySell = src.getIndicationBuySell();
        this.indicationLimit = src.getIndicationLimit();
        this.ignoreWarnings = src.getIgnoreWarnings();
    }

    /**
     * Checks presence only, not content: a zero quantity or an empty fund code still passes.
     * Example: every field set, indicationLimit false, limitRate null, indicationDayOrder true and
     * period null gives true. Changing indicationDayOrder to false with period still null gives
     * false.
     */
    public boolean isValid() {
        return hasValidLimit() && hasValidDuration() &&
                contractNumber != null && quantity != null && fundCode != null &&
                indicationBuySell != null && ignoreWarnings != null;
    }

    public boolean hasValidLimit() {
        // A null flag fails here, so isValid is false until the flag is set to true or false.
        if (indicationLimit == null) return false; // Must be set explicitly
        // A limit rate is needed only when a limit is requested. false passes whatever limitRate
        // holds, and true passes only if limitRate is non-null.
        return !indicationLimit || limitRate != null;
    }

    public boolean hasValidDuration() {
        // A null flag fails here, so isValid is false until the flag is set.
        if (indicationDayOrder == null) return false; // Must be set explicitly
        // A day order needs no period; any other order must carry one. false with a null period
        // fails.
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

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Parcel data carries no field
     * names, so changing the order on one side only shifts later values into the wrong fields or
     * breaks the BigDecimal casts. Here indicationLimit comes before indicationBuySell, unlike the
     * field declarations.
     */
    protected FundOrder2(Parcel in) {
        contractNumber = in.readString();
        // BigDecimal is Serializable, so it goes through writeSerializable and is cast back on
        // read.
        quantity = (BigDecimal) in.readSerializable();
        fundCode = in.readString();
        indicationDayOrder = ParcelUtils.readBoolean(in);
        period = in.readString();
        limitRate = (BigDecimal) in.readSerializable();
        indicationLimit = ParcelUtils.readBoolean(in);
        indicationBuySell = ParcelUtils.readEnum(in, IndicationBuySell.class);
        ignoreWarnings = ParcelUtils.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor, field for field.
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

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The Android Parcelable contract needs a public static CREATOR. It rebuilds an order through
     * the protected Parcel constructor.
     */
    public static final Creator<FundOrder2> CREATOR = new Creator<FundOrder2>() {
        @Override
        public FundOrder2 createFromParcel(Parcel in) {
            return new FundOrder2(in);
        }

        @Override
        public FundOrder2[] newArray(int size) {
            return new FundOrder2[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FundOrder2 that = (FundOrder2) o;

        if (contractNumber != null ? !contractNumber.equals(that.contractNumber) : that.contractNumber != null)
            return false;
        // BigDecimal.equals also compares scale, so quantities of 1.0 and 1.00 make two orders
        // unequal. The same holds for limitRate.
        if (quantity != null ? !quantity.equals(that.quantity) : that.quantity != null)
            return false;
        if (fundCode != null ? !fundCode.equals(that.fundCode) : that.fundCode != null)
            return false;
        if (indicationDayOrder != null ? !indicationDayOrder.equals(that.indicationDayOrder) : that.indicationDayOrder != null)
            return false;
        if (period != null ? !period.equals(that.period) : that.period != null)
            return false;
        if (limitRate != null ? !limitRate.equals(that.limitRate) : that.limitRate != null)
            return false;
        // Enum constants are singletons, so an identity check is enough and also covers null on
        // either side.
        if (indicationBuySell != that.indicationBuySell) return false;
        if (indicationLimit != null ? !indicationLimit.equals(that.indicationLimit) : that.indicationLimit != null)
            return false;
        return ignoreWarnings != null ? ignoreWarnings.equals(that.ignoreWarnings) : that.ignoreWarnings == null;

    }

    @Override
    public int hashCode() {
        // Combines the same nine fields as equals with the usual multiplier of 31, counting a null
        // field as 0, so equal orders get equal hash codes.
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

}
