/*
 * Server result holding positions, nested as PositionList, then PositionEntry, then PositionInfo,
 * then FundWithQuotes, then QuoteValue. Each of these levels implements Parcelable and writes its
 * children with writeParcelable or ParcelUtils.writeList, so parcelling a PositionList carries the
 * whole tree. Each Parcel constructor reads its children back in the same order. Quantities and
 * values stay as the strings received, and QuoteValue.isValidQuote checks whether a quote has both
 * a value and a timestamp.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;
import util.parcel.ParcelUtils;

import java.util.ArrayList;

public class PositionListResult extends BaseAbnServerResult {
    public @NotNull PositionList positionList;

    /**
     * Outer list wrapper; the class is final, and its list and every element are marked non-null.
     */
    public static final class PositionList extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
        public @NotNull @NotNullElements
        ArrayList<PositionEntry> positions;

        public PositionList() {
            super();
        }

        protected PositionList(Parcel in) {
            // Pairs with ParcelUtils.writeList in writeToParcel; both sides must stay matched for
            // the list to round-trip.
            positions = ParcelUtils.readList(in, PositionEntry.class);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelUtils.writeList(dest, positions);
        }

        public static final Creator<PositionList> CREATOR = new Creator<PositionList>() {
            @Override
            public PositionList createFromParcel(Parcel in) {
                return new PositionList(in);
            }

            @Override
            public PositionList[] newArray(int size) {
                return new PositionList[size];
            }
        };
    }

    /**
     * Wrapper around a single position, mirroring one level of the nesting in each list element.
     */
    public static final class PositionEntry extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
        public @NotNull PositionInfo position;

        public PositionEntry() {
            super();
        }

        protected PositionEntry(Parcel in) {
            // readParcelable uses PositionInfo's class loader to find its CREATOR, and a null
            // written by writeParcelable reads back as null.
            position = in.readParcelable(PositionInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(position, flags);
        }

        public static final Creator<PositionEntry> CREATOR = new Creator<PositionEntry>() {
            @Override
            public PositionEntry createFromParcel(Parcel in) {
                return new PositionEntry(in);
            }

            @Override
            public PositionEntry[] newArray(int size) {
                return new PositionEntry[size];
            }
        };
    }

    /**
     * Holds quantity and value as unparsed strings plus the instrument they belong to;
     * currencyCode is the one field without a NotNull mark.
     */
    public static final class PositionInfo extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable{
        public @NotNull String quantity;
        public @NotNull String value;
        public String currencyCode;
        public @NotNull FundWithQuotes fund;

        public PositionInfo() {
            super();
        }

        /**
         * Reads quantity, value, currencyCode and then fund, in the same order writeToParcel uses.
         */
        protected PositionInfo(Parcel in) {
            quantity = in.readString();
            value = in.readString();
            currencyCode = in.readString();
            fund = in.readParcelable(FundWithQuotes.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(quantity);
            dest.writeString(value);
            dest.writeString(currencyCode);
            dest.writeParcelable(fund, flags);
        }

        public static final Creator<PositionInfo> CREATOR = new Creator<PositionInfo>() {
            @Override
            public PositionInfo createFromParcel(Parcel in) {
                return new PositionInfo(in);
            }

            @Override
            public PositionInfo[] newArray(int size) {
                return new PositionInfo[size];
            }
        };
    }

    /**
     * Instrument data together with its quotes. Of the six quotes only closingQuote is marked
     * non-null, so the opening, last-trade, day-high, day-low and volume quotes may be absent.
     * code, isinCode and stockExchangeCode carry no NotNull mark either.
     */
    public static final class FundWithQuotes extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
        public String code;
        public String isinCode;
        public String stockExchangeCode;
        public @NotNull
        String administrationUnit;
        public @NotNull String shortName;
        public @NotNull String longName;

        public @NotNull QuoteValue closingQuote;
        public QuoteValue openingQuote;
        public QuoteValue lastTradeQuote;
        public QuoteValue dayHighQuote;
        public QuoteValue dayLowQuote;
        public QuoteValue volumeQuote;

        public @NotNull Position.QuoteQuality quoteQuality;
        public @NotNull FMIType fundType;

        public FundWithQuotes() {
            super();
        }

        /**
         * Reads six strings, six nested QuoteValue parcelables and two enums in the order
         * writeToParcel uses. Reordering one side breaks every field after the change.
         */
        protected FundWithQuotes(Parcel in) {
            code = in.readString();
            isinCode = in.readString();
            stockExchangeCode = in.readString();
            administrationUnit = in.readString();
            shortName = in.readString();
            longName = in.readString();
            // Each quote is read with the QuoteValue class loader, and absent quotes come back as
            // null.
            closingQuote = in.readParcelable(QuoteValue.class.getClassLoader());
            openingQuote = in.readParcelable(QuoteValue.class.getClassLoader());
            lastTradeQuote = in.readParcelable(QuoteValue.class.getClassLoader());
            dayHighQuote = in.readParcelable(QuoteValue.class.getClassLoader());
            dayLowQuote = in.readParcelable(QuoteValue.class.getClassLoader());
            volumeQuote = in.readParcelable(QuoteValue.class.getClassLoader());
            quoteQuality = ParcelUtils.readEnum(in, Position.QuoteQuality.class);
            fundType = ParcelUtils.readEnum(in, FMIType.class);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(isinCode);
            dest.writeString(stockExchangeCode);
            dest.writeString(administrationUnit);
            dest.writeString(shortName);
            dest.writeString(longName);
            // writeParcelable accepts null, so the optional quotes can be written without checks.
            dest.writeParcelable(closingQuote, flags);
            dest.writeParcelable(openingQuote, flags);
            dest.writeParcelable(lastTradeQuote, flags);
            dest.writeParcelable(dayHighQuote, flags);
            dest.writeParcelable(dayLowQuote, flags);
            dest.writeParcelable(volumeQuote, flags);
            ParcelUtils.writeEnum(dest, quoteQuality);
            ParcelUtils.writeEnum(dest, fundType);
        }

        public static final Creator<FundWithQuotes> CREATOR = new Creator<FundWithQuotes>() {
            @Override
            public FundWithQuotes createFromParcel(Parcel in) {
                return new FundWithQuotes(in);
            }

            @Override
            public FundWithQuotes[] newArray(int size) {
                return new FundWithQuotes[size];
            }
        };
    }

    /**
     * A quote made of a string value and an optional Long timestamp; either one may be null.
     */
    public static final class QuoteValue extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
        public String value;
        public Long timeStamp;

        public QuoteValue() {
            super();
        }

        /**
         * Builds a quote directly, without JSON or parcel input; either argument may be null.
         */
        public QuoteValue(String value, Long timeStamp) {
            this.value = value;
            this.timeStamp = timeStamp;
        }

        /**
         * A quote counts as valid only when it has a non-empty value and a timestamp, and
         * TextUtils.isEmpty treats null and an empty string alike. For example, ("12.50", null)
         * gives false, ("", 1000L) gives false, and ("12.50", 1000L) gives true.
         */
        public boolean isValidQuote() {
            return !TextUtils.isEmpty(value) && timeStamp != null;
        }

        protected QuoteValue(Parcel in) {
            value = in.readString();
            // The timestamp goes through the ParcelUtils nullable-long helpers, paired with
            // writeNullableLong in writeToParcel, so a null timestamp survives the round trip.
            timeStamp = ParcelUtils.readNullableLong(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(value);
            ParcelUtils.writeNullableLong(dest, timeStamp);
        }

        /**
         * Like the CREATOR in each nested class, this one is looked up by readParcelable through
         * the class loader to rebuild instances.
         */
        public static final Creator<QuoteValue> CREATOR = new Creator<QuoteValue>() {
            @Override
            public QuoteValue createFromParcel(Parcel in) {
                return new QuoteValue(in);
            }

            @Override
            public QuoteValue[] newArray(int size) {
                return new QuoteValue[size];
            }
        };
    }
}
