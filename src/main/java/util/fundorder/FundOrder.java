/*
 * Holds the fields of a fund order as nullable values, validates them and carries them across
 * Android parcels. An order is either a sell-all, or sized by quantity when indicationParts is
 * TRUE, or by amount when it is FALSE. hasValidQuantity and hasValidAmount each check one side of
 * that choice, and isValid joins them with the required identifiers. The parcel constructor must
 * read fields in the order writeToParcel writes them, and equals and hashCode cover all eight
 * fields.
 */
package util.fundorder;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;

import java.math.BigDecimal;

import util.parcel.ParcelUtils;

public class FundOrder implements Parcelable {

    public FundOrder() {
    }

    /**
     * Copies field references directly; every field type is immutable, so later setter calls on
     * either object never affect the other.
     */
    public FundOrder(FundOrder source) {
        contractNumber = source.contractNumber;
        quantity = source.quantity;
        fundCode = source.fundCode;
        indicationSellAll = source.indicationSellAll;
        amount = source.amount;
        indicationBuySell = source.indicationBuySell;
        indicationParts = source.indicationParts;
        ignoreWarnings = source.ignoreWarnings;
    }

    /**
     * ignoreWarnings is not part of this check. Example: parts FALSE, amount 500, quantity null,
     * with contract number, fund code and buy/sell set, passes because hasValidQuantity only needs
     * quantity when parts is TRUE.
     */
    public boolean isValid() {
        return hasValidQuantity() && hasValidAmount() &&
                contractNumber != null && fundCode != null && indicationBuySell != null;
    }

    public boolean hasValidQuantity() {
        // Boolean.TRUE.equals treats null as false, so a null sell-all flag falls through to the
        // parts check instead of throwing on unboxing.
        if (Boolean.TRUE.equals(indicationSellAll)) {
            return true;
        }

        if (indicationParts == null) {
            return false;
        }

        // Parts FALSE passes here, since the amount side is checked by hasValidAmount.
        return !indicationParts || quantity != null;
    }

    public boolean hasValidAmount() {
        if (Boolean.TRUE.equals(indicationSellAll)) {
            return true;
        }

        if (indicationParts == null) {
            return false;
        }

        // Parts TRUE passes here because the size then comes from quantity; FALSE requires amount,
        // so FALSE with amount null fails.
        return indicationParts || amount != null;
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

    public Boolean getIndicationSellAll() {
        return indicationSellAll;
    }

    public void setIndicationSellAll(Boolean indicationSellAll) {
        this.indicationSellAll = indicationSellAll;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public Boolean getIndicationParts() {
        return indicationParts;
    }

    public void setIndicationParts(Boolean indicationParts) {
        this.indicationParts = indicationParts;
    }

    public IndicationBuySell getIndicationBuySell() {
        return indicationBuySell;
    }

    public void setIndicationBuySell(IndicationBuySell indicationBuySell) {
        this.indicationBuySell = indicationBuySell;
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
     * When TRUE, both size checks are skipped, so quantity, amount and indicationParts may all
     * stay null.
     */
    private Boolean indicationSellAll;
    private Long amount;

    private IndicationBuySell indicationBuySell;
    /**
     * Chooses quantity (TRUE) or amount (FALSE) as the order size; null fails validation unless
     * sell-all is TRUE.
     */
    private Boolean indicationParts;
    private Boolean ignoreWarnings;

    /*
    Parcelable methods
     */

    public static final Creator<FundOrder> CREATOR = new Creator<FundOrder>() {
        @Override
        public FundOrder createFromParcel(Parcel in) {
            return new FundOrder(in);
        }

        @Override
        public FundOrder[] newArray(int size) {
            return new FundOrder[size];
        }
    };

    /**
     * Must mirror writeToParcel field by field; amount uses the nullable-long helpers to match its
     * Long type.
     */
    protected FundOrder(Parcel in) {
        contractNumber = in.readString();
        quantity = (BigDecimal) in.readSerializable();
        fundCode = in.readString();
        indicationSellAll = ParcelUtils.readBoolean(in);
        amount = ParcelUtils.readNullableLong(in);
        indicationBuySell = ParcelUtils.readEnum(in, IndicationBuySell.class);
        indicationParts = ParcelUtils.readBoolean(in);
        ignoreWarnings = ParcelUtils.readBoolean(in);
    }

    /**
     * The order of these writes defines the parcel layout; amount sits between indicationSellAll
     * and indicationBuySell in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contractNumber);
        dest.writeSerializable(quantity);
        dest.writeString(fundCode);
        ParcelUtils.writeBoolean(dest, indicationSellAll);
        ParcelUtils.writeNullableLong(dest, amount);
        ParcelUtils.writeEnum(dest, indicationBuySell);
        ParcelUtils.writeBoolean(dest, indicationParts);
        ParcelUtils.writeBoolean(dest, ignoreWarnings);
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Compares each field null-safely; quantity uses BigDecimal.equals, which treats 2.0 and 2.00
     * as different.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FundOrder fundOrder = (FundOrder) o;

        if (contractNumber != null ? !contractNumber.equals(fundOrder.contractNumber) : fundOrder.contractNumber != null)
            return false;
        if (quantity != null ? !quantity.equals(fundOrder.quantity) : fundOrder.quantity != null)
            return false;
        if (fundCode != null ? !fundCode.equals(fundOrder.fundCode) : fundOrder.fundCode != null)
            return false;
        if (indicationSellAll != null ? !indicationSellAll.equals(fundOrder.indicationSellAll) : fundOrder.indicationSellAll != null)
            return false;
        if (amount != null ? !amount.equals(fundOrder.amount) : fundOrder.amount != null)
            return false;
        // Enum constants are singletons, so identity comparison is enough and also handles null on
        // either side.
        if (indicationBuySell != fundOrder.indicationBuySell)
            return false;
        if (indicationParts != null ? !indicationParts.equals(fundOrder.indicationParts) : fundOrder.indicationParts != null)
            return false;
        return ignoreWarnings != null ? ignoreWarnings.equals(fundOrder.ignoreWarnings) : fundOrder.ignoreWarnings == null;

    }

    /**
     * Combines the fields in the same order as equals, counting null as 0, so equal orders always
     * hash alike.
     */
    @Override
    public int hashCode() {
        int result = contractNumber != null ? contractNumber.hashCode() : 0;
        result = 31 * result + (quantity != null ? quantity.hashCode() : 0);
        result = 31 * result + (fundCode != null ? fundCode.hashCode() : 0);
        result = 31 * result + (indicationSellAll != null ? indicationSellAll.hashCode() : 0);
        result = 31 * result + (amount != null ? amount.hashCode() : 0);
        result = 31 * result + (indicationBuySell != null ? indicationBuySell.hashCode() : 0);
        result = 31 * result + (indicationParts != null ? indicationParts.hashCode() : 0);
        result = 31 * result + (ignoreWarnings != null ? ignoreWarnings.hashCode() : 0);
        return result;
    }
}
