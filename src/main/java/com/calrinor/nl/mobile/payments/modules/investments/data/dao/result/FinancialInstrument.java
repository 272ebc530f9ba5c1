package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import util.bak.annotations.NotNull;
import util.parcel.ParcelUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Base for exchange-traded instrument data, filled by Gson from JSON and passed between Android
 * components through a Parcel. Subclasses such as StockInstrument call the Parcel constructor and
 * writeToParcel through super first and then handle their own fields. The base fields therefore
 * sit at the front of every parcel. The class is abstract and declares no CREATOR, so each
 * concrete subclass must supply one.
 */
public abstract class FinancialInstrument extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
    public @NotNull
    String code;
    public @NotNull
    String shortName;
    public @NotNull
    String longName;
    public @NotNull
    FMIType financialMarketInstrumentType;

    public @NotNull
    String stockExchangeCode;
    private String stockExchangeName;

    public @NotNull
    String currencyCode;
    public @NotNull
    String unityAdmin;
    private boolean indicationBuyOrderAllowed;

    /**
     * Gson fills this from the JSON key nlKIDUrl, or from the alternate key enKIDUrl when that one
     * is present instead.
     */
    @SerializedName(value = "nlKIDUrl", alternate = {"enKIDUrl"})
    private String priipsPdfUrl;
    private Integer maxNumberOfDecimals;

    public FinancialInstrument() {
        super();
    }

    /**
     * Falls back to the exchange code when no name was set. For example, code XAMS with a null
     * name returns XAMS, and if both are null the result is null.
     */
    public String getStockExchangeName() {
        if (stockExchangeName != null) return stockExchangeName;
        return stockExchangeCode;
    }

    public void setStockExchangeName(String stockExchangeName) {
        this.stockExchangeName = stockExchangeName;
    }

    public boolean isIndicationBuyOrderAllowed() {
        return indicationBuyOrderAllowed;
    }

    public String getPriipsPdfUrl() {
        return priipsPdfUrl;
    }

    public void setPriipsPdfUrl(final String priipsPdfUrl) {
        this.priipsPdfUrl = priipsPdfUrl;
    }

    public Integer getMaxNumberOfDecimals() {
        return maxNumberOfDecimals;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later field, including those a subclass reads after this constructor returns.
     */
    protected FinancialInstrument(Parcel in) {
        code = in.readString();
        shortName = in.readString();
        longName = in.readString();
        financialMarketInstrumentType = ParcelUtils.readEnum(in, FMIType.class);
        stockExchangeCode = in.readString();
        stockExchangeName = in.readString();
        currencyCode = in.readString();
        unityAdmin = in.readString();
        indicationBuyOrderAllowed = in.readByte() != 0;
        priipsPdfUrl = in.readString();
        // readValue pairs with writeValue and restores a written null as null, so a missing
        // decimal count survives the round trip.
        maxNumberOfDecimals =  (Integer) in.readValue(Integer.class.getClassLoader());
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(shortName);
        dest.writeString(longName);
        ParcelUtils.writeEnum(dest, financialMarketInstrumentType);
        dest.writeString(stockExchangeCode);
        dest.writeString(stockExchangeName);
        dest.writeString(currencyCode);
        dest.writeString(unityAdmin);
        dest.writeByte((byte) (indicationBuyOrderAllowed ? 1 : 0));
        dest.writeString(priipsPdfUrl);
        dest.writeValue(maxNumberOfDecimals);
    }
}
