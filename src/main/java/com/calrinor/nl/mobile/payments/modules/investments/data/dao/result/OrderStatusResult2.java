/*
 * Server result listing investment orders with their status, where each OrderStatus is a
 * Parcelable record. Fields either carry NotNull marks or are boxed values that may be null.
 * isCancellingAllowedForContract combines the cancel flag, the status and the instrument type with
 * a Contract's permitted actions to decide whether the order may be cancelled. The Parcel
 * constructor and writeToParcel must list fields in the same sequence, and that sequence differs
 * from declaration order around stockExchangeName.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.models.data.request.OptionOrderRequest;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;
import util.parcel.ParcelUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderStatusResult2 extends BaseAbnServerResult {
    /**
     * Unlike the nested list, this wrapper field carries no NotNull mark.
     */
    public OrderStatusList orderStatusList;

    public static class OrderStatusList extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        /**
         * Both the list and each element are marked non-null.
         */
        public @NotNull @NotNullElements
        List<OrderStatus> orderList;
    }

    /**
     * A single order record. Boxed Boolean, Long and Double fields keep server omissions as null
     * instead of defaulting to false or zero.
     */
    public static class OrderStatus extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
        @NotNull
        public String fundLongName;
        @NotNull
        public FMIType fundType;
        public String orderNumber;
        @NotNull
        public IndicationBuySell indicationBuySell;
        @NotNull
        public String unityAdministration;

        @NotNull
        public String currencyCode;
        @NotNull
        public Boolean indicationDayOrder;

        @NotNull
        public BigDecimal quantityOriginalOrder;
        public BigDecimal quantityPartialOrder;

        public Long orderDateSend;
        @NotNull
        public StatusOrder statusPartialOrder;

        @NotNull
        public Double limitValue;
        public OptionOrderRequest.IndicationOpenClose indicationOpenClose;
        @NotNull
        public Boolean indicationSellWholeAsset;
        public Boolean indicationParts;
        public Long term;

        public String currencyCodeExecutionRate;
        public Boolean indicationExecutionRatePercentage;
        public Double executionRate;

        public String currencyCodeGrossExecutionAmount;
        public Double grossExecutionAmount;

        public String reasonCodeRejection;
        public ChannelIndicator channelIndication;

        @NotNull
        public Boolean indicationCanBeAnnuled;

        public String stockExchangeCode;
        /**
         * Private, so reads go through getStockExchangeName, which falls back to the exchange
         * code.
         */
        private String stockExchangeName;

        public Long dateTimeStatus;
        public Condition conditionType;

        public String currencyCodeLimit;

        /**
         * A primitive with no NotNull mark, so it reads as false unless it is set; it is still
         * carried through the parcel as the last field.
         */
        public boolean hasSeenOrder;

        public OrderStatus() {
            super();
        }

        /**
         * Restores fields in exactly the order writeToParcel writes them, including
         * stockExchangeName placed after dateTimeStatus. Any mismatch makes every later read
         * consume the wrong data.
         */
        protected OrderStatus(Parcel in) {
            fundLongName = in.readString();
            fundType = ParcelUtils.readEnum(in, FMIType.class);
            orderNumber = in.readString();
            indicationBuySell = ParcelUtils.readEnum(in, IndicationBuySell.class);
            unityAdministration = in.readString();
            currencyCode = in.readString();
            indicationDayOrder = ParcelUtils.readBooleanObject(in);
            // BigDecimal travels as a Serializable. Parcel.readSerializable returns null when null
            // was written, so the optional partial quantity survives as null.
            quantityOriginalOrder = (BigDecimal) in.readSerializable();
            quantityPartialOrder = (BigDecimal) in.readSerializable();
            orderDateSend = ParcelUtils.readNullableLong(in);
            statusPartialOrder = ParcelUtils.readEnum(in, StatusOrder.class);
            limitValue = ParcelUtils.readNullableDouble(in);
            indicationOpenClose = ParcelUtils.readEnum(in, OptionOrderRequest.IndicationOpenClose.class);
            indicationSellWholeAsset = ParcelUtils.readBooleanObject(in);
            indicationParts = ParcelUtils.readBooleanObject(in);
            term = ParcelUtils.readNullableLong(in);
            currencyCodeExecutionRate = in.readString();
            indicationExecutionRatePercentage = ParcelUtils.readBooleanObject(in);
            executionRate = ParcelUtils.readNullableDouble(in);
            currencyCodeGrossExecutionAmount = in.readString();
            grossExecutionAmount = ParcelUtils.readNullableDouble(in);
            reasonCodeRejection = in.readString();
            channelIndication = ParcelUtils.readEnum(in, ChannelIndicator.class);
            indicationCanBeAnnuled = ParcelUtils.readBooleanObject(in);
            stockExchangeCode = in.readString();
            dateTimeStatus = ParcelUtils.readNullableLong(in);
            stockExchangeName = in.readString();
            conditionType = ParcelUtils.readEnum(in, Condition.class);
            currencyCodeLimit = in.readString();
            hasSeenOrder = ParcelUtils.readBoolean(in);
        }

        public void setStockExchangeName(String stockExchangeName) {
            this.stockExchangeName = stockExchangeName;
        }

        /**
         * Returns the exchange name when one is set, otherwise the exchange code, which may itself
         * be null.
         */
        public String getStockExchangeName() {
            if (stockExchangeName != null) return stockExchangeName;
            return stockExchangeCode;
        }

        /**
         * Cancelling needs the server's cancel flag and a CURRENT status. After that, option
         * orders need both the option-order and the investment-order actions on the contract,
         * while other types need only the investment-order action. For example, a CURRENT,
         * cancellable option order with a contract holding only MANAGE_INVESTMENT_ORDERS gives
         * false, while a stock order under the same contract gives true.
         */
        public boolean isCancellingAllowedForContract(Contract contract) {
            // indicationCanBeAnnuled is unboxed here, so a null value throws NullPointerException;
            // its NotNull mark is what keeps it set. The contract is only used after this check
            // passes.
            if (indicationCanBeAnnuled && statusPartialOrder == StatusOrder.CURRENT) {
                if (fundType == FMIType.OPTION) {
                    return contract.hasAction(Contract.ContractAction.MANAGE_OPTION_ORDERS)
                            && contract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS);
                }
                return contract.hasAction(Contract.ContractAction.MANAGE_INVESTMENT_ORDERS);
            }
            return false;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fundLongName);
            ParcelUtils.writeEnum(dest, fundType);
            dest.writeString(orderNumber);
            ParcelUtils.writeEnum(dest, indicationBuySell);
            dest.writeString(unityAdministration);
            dest.writeString(currencyCode);
            // Boxed values go through ParcelUtils helpers, and each write helper has a matching
            // read helper in the Parcel constructor that must stay paired with it.
            ParcelUtils.writeBooleanObject(dest, indicationDayOrder);
            dest.writeSerializable(quantityOriginalOrder);
            dest.writeSerializable(quantityPartialOrder);
            ParcelUtils.writeNullableLong(dest, orderDateSend);
            ParcelUtils.writeEnum(dest, statusPartialOrder);
            ParcelUtils.writeNullableDouble(dest, limitValue);
            ParcelUtils.writeEnum(dest, indicationOpenClose);
            ParcelUtils.writeBooleanObject(dest, indicationSellWholeAsset);
            ParcelUtils.writeBooleanObject(dest, indicationParts);
            ParcelUtils.writeNullableLong(dest, term);
            dest.writeString(currencyCodeExecutionRate);
            ParcelUtils.writeBooleanObject(dest, indicationExecutionRatePercentage);
            ParcelUtils.writeNullableDouble(dest, executionRate);
            dest.writeString(currencyCodeGrossExecutionAmount);
            ParcelUtils.writeNullableDouble(dest, grossExecutionAmount);
            dest.writeString(reasonCodeRejection);
            ParcelUtils.writeEnum(dest, channelIndication);
            ParcelUtils.writeBooleanObject(dest, indicationCanBeAnnuled);
            dest.writeString(stockExchangeCode);
            ParcelUtils.writeNullableLong(dest, dateTimeStatus);
            dest.writeString(stockExchangeName);
            ParcelUtils.writeEnum(dest, conditionType);
            dest.writeString(currencyCodeLimit);
            ParcelUtils.writeBoolean(dest, hasSeenOrder);
        }

        /**
         * Rebuilds records from a parcel through the protected constructor; newArray only
         * allocates an empty typed array.
         */
        public static final Creator<OrderStatus> CREATOR = new Creator<OrderStatus>() {
            @Override
            public OrderStatus createFromParcel(Parcel in) {
                return new OrderStatus(in);
            }

            @Override
            public OrderStatus[] newArray(int size) {
                return new OrderStatus[size];
            }
        };
    }
}
