/*
 * Holds one market instrument, as a fund, bond, option or stock object, together with its latest
 * quote fields, and carries both across a Parcel. The constructor copies whichever instrument
 * objects the result holds, resolves their exchange names from a code-to-name map, and flattens
 * the result's quote into nullable fields. The name, document and return getters then pick one
 * instrument by a fixed priority. The has methods check each quote pair before its values are
 * used.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.EBIInfoResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.ExchangeInstrument;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FMIOption;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FmiBond;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.InstrumentResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.StockInstrument;
import util.parcel.ParcelUtils;

import java.util.Map;

public class InstrumentDetails implements Parcelable {

    public ExchangeInstrument fmiFund;
    public FmiBond fmiBond;
    public FMIOption fmiOption;
    public StockInstrument fmiStock;

    /**
     * Quote values come in value/timestamp pairs, and a pair counts as present only when both
     * halves are non-null. The constructor does not set extraText; only the Parcel constructor
     * reads it.
     */
    public Long closingQuoteTimestamp;
    public Double closingQuoteValue;
    public String currencyCode;
    public Long dayHighQuoteTimestamp;
    public Double dayHighQuoteValue;
    public Long dayLowQuoteTimestamp;
    public Double dayLowQuoteValue;
    public String extraText;
    public Long lastTradeQuoteTimestamp;
    public Double lastTradeQuoteValue;
    public Long openingQuoteTimestamp;
    public Double openingQuoteValue;
    public Long volumeQuoteTimestamp;
    public Double volumeQuoteValue;
    public Double orderBookAskQuoteValue;
    public Double orderBookBidQuoteValue;

    /**
     * Each instrument kind is checked on its own, so a result holding several kinds sets several
     * fields. The resolved names are written onto the result's own objects. A null result leaves
     * every field null, and a non-null result must have a non-null quote.
     */
    public InstrumentDetails(InstrumentResult result, Map<String, String> exchangeNameMapping) {
        if (result != null && result.fmiBond != null) {
            this.fmiBond = result.fmiBond;
            if (exchangeNameMapping.containsKey(this.fmiBond.stockExchangeCode)) {
                this.fmiBond.setStockExchangeName(exchangeNameMapping.get(this.fmiBond.stockExchangeCode));
            }
        }
        if (result != null && result.fmiFund != null) {
            this.fmiFund = result.fmiFund;
            if (exchangeNameMapping.containsKey(this.fmiFund.stockExchangeCode)) {
                this.fmiFund.setStockExchangeName(exchangeNameMapping.get(this.fmiFund.stockExchangeCode));
            }
            // Funds and stocks also get a name for their best-execution exchange from the same
            // map; bonds and options get only their stock exchange name.
            if (exchangeNameMapping.containsKey(result.fmiFund.bestExecutionExchange)) {
                this.fmiFund.setBestExecutionExchangeName(exchangeNameMapping.get(result.fmiFund.bestExecutionExchange));
            }
        }
        if (result != null && result.fmiStock != null) {
            this.fmiStock = result.fmiStock;
            if (exchangeNameMapping.containsKey(this.fmiStock.stockExchangeCode)) {
                this.fmiStock.setStockExchangeName(exchangeNameMapping.get(this.fmiStock.stockExchangeCode));
            }
            if (exchangeNameMapping.containsKey(result.fmiStock.bestExecutionExchange)) {
                this.fmiStock.setBestExecutionExchangeName(exchangeNameMapping.get(result.fmiStock.bestExecutionExchange));
            }
        }
        if (result != null && result.fmiOption != null) {
            this.fmiOption = result.fmiOption;
            if (exchangeNameMapping.containsKey(this.fmiOption.stockExchangeCode)) {
                this.fmiOption.setStockExchangeName(exchangeNameMapping.get(this.fmiOption.stockExchangeCode));
            }
        }
        // Quote fields are copied whichever instrument kind, if any, is present.
        if (result != null) {
            closingQuoteTimestamp = result.quote.closingQuoteTimestamp;
            closingQuoteValue = result.quote.closingQuoteValue;
            dayHighQuoteTimestamp = result.quote.dayHighQuoteTimestamp;
            dayHighQuoteValue = result.quote.dayHighQuoteValue;
            dayLowQuoteTimestamp = result.quote.dayLowQuoteTimestamp;
            dayLowQuoteValue = result.quote.dayLowQuoteValue;
            currencyCode = result.quote.currencyCode;
            lastTradeQuoteTimestamp = result.quote.lastTradeQuoteTimestamp;
            lastTradeQuoteValue = result.quote.lastTradeQuoteValue;
            openingQuoteTimestamp = result.quote.openingQuoteTimestamp;
            openingQuoteValue = result.quote.openingQuoteValue;
            volumeQuoteTimestamp = result.quote.volumeQuoteTimestamp;
            volumeQuoteValue = result.quote.volumeQuoteValue;
            orderBookAskQuoteValue = result.quote.orderBookAskQuoteValue;
            orderBookBidQuoteValue = result.quote.orderBookBidQuoteValue;
        }
    }

    /**
     * Priority is option, bond, stock, fund. An instance holding none of them, such as one built
     * from a null result, throws IllegalArgumentException. getLongName uses the same order.
     */
    public String getUnityAdmin() throws IllegalArgumentException {
        if (fmiOption != null) {
            return fmiOption.unityAdmin;
        } else if (fmiBond != null) {
            return fmiBond.unityAdmin;
        } else if (fmiStock != null) {
            return fmiStock.unityAdmin;
        } else if (fmiFund != null) {
            return fmiFund.unityAdmin;
        } else {
            throw new IllegalArgumentException("FMI not available");
        }
    }

    public String getLongName() throws IllegalArgumentException {
        if (fmiOption != null) {
            return fmiOption.longName;
        } else if (fmiBond != null) {
            return fmiBond.longName;
        } else if (fmiStock != null) {
            return fmiStock.longName;
        } else if (fmiFund != null) {
            return fmiFund.longName;
        } else {
            throw new IllegalArgumentException("FMI not available");
        }
    }

    /**
     * Only options supply EBI info here; every other instance returns null.
     */
    public EBIInfoResult getEbiInfo() {
        if (fmiOption != null) {
            return fmiOption.getEbiInfo();
        }
        return null;
    }

    /**
     * Checks option, stock, bond, fund in that order, which differs from the name getters. An
     * option gives its EBI URL, the others give their PRIIPs PDF URL, and with no instrument the
     * result is null.
     */
    public String getPdfUrl() {
        String pdf = null;
        if (fmiOption != null) {
            pdf = fmiOption.getEbiInfo().URL;
        } else if (fmiStock != null) {
            pdf = fmiStock.getPriipsPdfUrl();
        } else if (fmiBond != null) {
            pdf = fmiBond.getPriipsPdfUrl();
        } else if (fmiFund != null) {
            pdf = fmiFund.getPriipsPdfUrl();
        }
        return pdf;
    }

    /**
     * Uses the same order as getPdfUrl. For non-options, availability means a non-empty PRIIPs PDF
     * URL; options defer to isEbiInfoValid.
     */
    public boolean isEbiInfoAvailable() {
        if (fmiOption != null) {
            return fmiOption.isEbiInfoValid();
        } else if (fmiStock != null) {
            return !TextUtils.isEmpty(fmiStock.getPriipsPdfUrl());
        } else if (fmiBond != null) {
            return !TextUtils.isEmpty(fmiBond.getPriipsPdfUrl());
        } else if (fmiFund != null) {
            return !TextUtils.isEmpty(fmiFund.getPriipsPdfUrl());
        }
        return false;
    }

    /**
     * Returns the percentage of the change in the last trade price relative to the previous close
     * of the security.
     *
     * @return the change percentage, or {@link Double#MAX_VALUE} when it cannot be calculated.
     */
    public SignedValue getReturnPercentage() {
        // The last trade must be strictly newer than the close. For example, a close of 100 and a
        // last trade of 105 give (105 − 100) / 100 × 100 = 5.0. Otherwise Double.MAX_VALUE is
        // wrapped the same way, as a marker.
        if (hasLastTradeQuote() && hasClosingQuote() && lastTradeQuoteTimestamp > closingQuoteTimestamp) {
            double percentage = (lastTradeQuoteValue - closingQuoteValue) / closingQuoteValue * 100;
            return new SignedValue(percentage, 0.005);

        }
        return new SignedValue(Double.MAX_VALUE, 0.005);
    }

    public boolean isLastTradeAfterClose() {
        // && binds tighter than ||. The result is true when both quotes exist and the trade is
        // newer than the close, or when there is no close but a trade exists. Equal timestamps
        // give false.
        return hasClosingQuote() && hasLastTradeQuote() && lastTradeQuoteTimestamp > closingQuoteTimestamp
                || (!hasClosingQuote() && hasLastTradeQuote());
    }

    public boolean hasClosingQuote() {
        // Requiring both halves also guards the unboxing of the timestamps compared in
        // getReturnPercentage and isLastTradeAfterClose.
        return closingQuoteTimestamp != null && closingQuoteValue != null;
    }

    public boolean hasDayHighQuote() {
        return dayHighQuoteValue != null && dayHighQuoteTimestamp != null;
    }

    public boolean hasDayLowQuote() {
        return dayLowQuoteValue != null && dayLowQuoteTimestamp != null;
    }

    public boolean hasLastTradeQuote() {
        return lastTradeQuoteValue != null && lastTradeQuoteTimestamp != null;
    }

    public boolean hasOpeningQuote() {
        return openingQuoteValue != null && openingQuoteTimestamp != null;
    }

    public boolean hasVolumeQuote() {
        return volumeQuoteValue != null && volumeQuoteTimestamp != null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the Parcel layout and must match the Parcel constructor exactly.
        // The instrument objects are written with flags 0 instead of the given flags.
        dest.writeParcelable(this.fmiFund, 0);
        dest.writeParcelable(this.fmiBond, 0);
        dest.writeParcelable(this.fmiOption, 0);
        dest.writeParcelable(this.fmiStock, 0);
        // The ParcelUtils nullable writers let a null quote field come back as null, matching the
        // readNullable calls.
        ParcelUtils.writeNullableLong(dest, this.closingQuoteTimestamp);
        ParcelUtils.writeNullableDouble(dest, this.closingQuoteValue);
        dest.writeString(this.currencyCode);
        ParcelUtils.writeNullableLong(dest, this.dayHighQuoteTimestamp);
        ParcelUtils.writeNullableDouble(dest, this.dayHighQuoteValue);
        ParcelUtils.writeNullableLong(dest, this.dayLowQuoteTimestamp);
        ParcelUtils.writeNullableDouble(dest, this.dayLowQuoteValue);
        dest.writeString(this.extraText);
        ParcelUtils.writeNullableLong(dest, this.lastTradeQuoteTimestamp);
        ParcelUtils.writeNullableDouble(dest, this.lastTradeQuoteValue);
        ParcelUtils.writeNullableLong(dest, this.openingQuoteTimestamp);
        ParcelUtils.writeNullableDouble(dest, this.openingQuoteValue);
        ParcelUtils.writeNullableLong(dest, this.volumeQuoteTimestamp);
        ParcelUtils.writeNullableDouble(dest, this.volumeQuoteValue);
        ParcelUtils.writeNullableDouble(dest, this.orderBookAskQuoteValue);
        ParcelUtils.writeNullableDouble(dest, this.orderBookBidQuoteValue);
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a new field must be added at the same
     * position in both.
     */
    protected InstrumentDetails(Parcel in) {
        this.fmiFund = in.readParcelable(ExchangeInstrument.class.getClassLoader());
        this.fmiBond = in.readParcelable(FmiBond.class.getClassLoader());
        this.fmiOption = in.readParcelable(FMIOption.class.getClassLoader());
        this.fmiStock = in.readParcelable(StockInstrument.class.getClassLoader());
        this.closingQuoteTimestamp = ParcelUtils.readNullableLong(in);
        this.closingQuoteValue = ParcelUtils.readNullableDouble(in);
        this.currencyCode = in.readString();
        this.dayHighQuoteTimestamp = ParcelUtils.readNullableLong(in);
        this.dayHighQuoteValue = ParcelUtils.readNullableDouble(in);
        this.dayLowQuoteTimestamp = ParcelUtils.readNullableLong(in);
        this.dayLowQuoteValue = ParcelUtils.readNullableDouble(in);
        this.extraText = in.readString();
        this.lastTradeQuoteTimestamp = ParcelUtils.readNullableLong(in);
        this.lastTradeQuoteValue = ParcelUtils.readNullableDouble(in);
        this.openingQuoteTimestamp = ParcelUtils.readNullableLong(in);
        this.openingQuoteValue = ParcelUtils.readNullableDouble(in);
        this.volumeQuoteTimestamp = ParcelUtils.readNullableLong(in);
        this.volumeQuoteValue = ParcelUtils.readNullableDouble(in);
        this.orderBookAskQuoteValue = ParcelUtils.readNullableDouble(in);
        this.orderBookBidQuoteValue = ParcelUtils.readNullableDouble(in);
    }

    /**
     * CREATOR lets Android rebuild instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<InstrumentDetails> CREATOR = new Parcelable.Creator<InstrumentDetails>() {
        public InstrumentDetails createFromParcel(Parcel source) {
            return new InstrumentDetails(source);
        }

        public InstrumentDetails[] newArray(int size) {
            return new InstrumentDetails[size];
        }
    };
}
