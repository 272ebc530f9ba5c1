/*
 * Financial instrument subtype adding an ISIN code and the code and name of the best-execution
 * exchange, parcelled after the superclass fields. isBestExecution compares the best-execution
 * code with the inherited stockExchangeCode.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;

public class ExchangeInstrument extends FinancialInstrument {

    public String isinCode;
    public String bestExecutionExchange;
    private String bestExecutionExchangeName;


    public boolean isBestExecution() {
        // A null best-execution code gives false; the comparison is exact and case-sensitive, so
        // "ABC" against "abc" is false.
        return bestExecutionExchange != null && bestExecutionExchange.equals(stockExchangeCode);
    }


    // region PARCELABLE
    public ExchangeInstrument() {
    }

    /**
     * super(in) runs first because the superclass fields sit at the front of the parcel, matching
     * writeToParcel calling super first.
     */
    protected ExchangeInstrument(Parcel in) {
        super(in);
        isinCode = in.readString();
        bestExecutionExchange = in.readString();
        bestExecutionExchangeName = in.readString();
    }

    public void setBestExecutionExchangeName(String bestExecutionExchangeName) {
        this.bestExecutionExchangeName = bestExecutionExchangeName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first and the three strings follow in the order the parcel
        // constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeString(isinCode);
        dest.writeString(bestExecutionExchange);
        dest.writeString(bestExecutionExchangeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExchangeInstrument> CREATOR = new Creator<ExchangeInstrument>() {
        @Override
        public ExchangeInstrument createFromParcel(Parcel in) {
            return new ExchangeInstrument(in);
        }

        @Override
        public ExchangeInstrument[] newArray(int size) {
            return new ExchangeInstrument[size];
        }
    };
    // endregion
}
