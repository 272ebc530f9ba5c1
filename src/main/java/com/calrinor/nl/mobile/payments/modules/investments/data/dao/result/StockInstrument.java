/*
 * Stock-specific instrument data layered on FinancialInstrument. It adds best-execution exchange
 * data, an ISIN code and four order-option flags. The flag checks report whether at least one
 * price mode and at least one duration mode are allowed. Parcelling calls the base class first in
 * both directions, so the shared fields always come before the stock fields.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;

import util.parcel.ParcelUtils;

public class StockInstrument extends FinancialInstrument {
    public String bestExecutionExchange;
    private String bestExecutionExchangeName;

    public String isinCode;
    public boolean indicationInvestmentFund;

    public boolean atBestAllowed;
    public boolean priceLimitAllowed;
    public boolean dayOrderAllowed;
    public boolean timeLimitAllowed;

    public StockInstrument() {
        super();
    }

    /**
     * True when either at-best or price-limit orders are allowed; with both flags false, no price
     * mode is available.
     */
    public boolean hasValidPriceLimitConfiguration() {
        return atBestAllowed || priceLimitAllowed;
    }

    /**
     * The same kind of check for duration, satisfied by either day orders or time-limited orders.
     */
    public boolean hasValidDurationConfiguration() {
        return dayOrderAllowed || timeLimitAllowed;
    }

    /**
     * Compares against the inherited exchange code, and a null best-execution exchange gives
     * false. For example, XAMS against XAMS gives true, while XAMS against XBRU gives false.
     */
    public boolean isBestExecution() {
        return bestExecutionExchange != null && bestExecutionExchange.equals(stockExchangeCode);
    }

    public void setBestExecutionExchangeName(String bestExecutionExchangeName) {
        this.bestExecutionExchangeName = bestExecutionExchangeName;
    }

    protected StockInstrument(Parcel in) {
        // super(in) must run first because the base fields sit at the front of the parcel.
        super(in);
        bestExecutionExchange = in.readString();
        bestExecutionExchangeName = in.readString();
        isinCode = in.readString();
        indicationInvestmentFund = ParcelUtils.readBoolean(in);
        atBestAllowed = ParcelUtils.readBoolean(in);
        priceLimitAllowed = ParcelUtils.readBoolean(in);
        dayOrderAllowed = ParcelUtils.readBoolean(in);
        timeLimitAllowed = ParcelUtils.readBoolean(in);
        bestExecutionExchangeName = in.readString();
    }

    public static final Creator<StockInstrument> CREATOR = new Creator<StockInstrument>() {
        @Override
        public StockInstrument createFromParcel(Parcel in) {
            return new StockInstrument(in);
        }

        @Override
        public StockInstrument[] newArray(int size) {
            return new StockInstrument[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base fields first, mirroring super(in) in the Parcel constructor. The stock
        // fields follow in the same order they are read.
        super.writeToParcel(dest, flags);
        dest.writeString(bestExecutionExchange);
        dest.writeString(bestExecutionExchangeName);
        dest.writeString(isinCode);
        ParcelUtils.writeBoolean(dest, indicationInvestmentFund);
        ParcelUtils.writeBoolean(dest, atBestAllowed);
        ParcelUtils.writeBoolean(dest, priceLimitAllowed);
        ParcelUtils.writeBoolean(dest, dayOrderAllowed);
        ParcelUtils.writeBoolean(dest, timeLimitAllowed);
        dest.writeString(bestExecutionExchangeName);
    }

}
