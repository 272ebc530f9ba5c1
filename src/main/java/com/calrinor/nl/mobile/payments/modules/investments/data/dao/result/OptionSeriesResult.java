/*
 * Server result listing option series, nested as result, then fmiOptionSeriesList, then the
 * optionseries entries, then each entry's option, an OptionSeries. Only OptionSeries is
 * Parcelable; it holds three strings that are written and read in the same order.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import util.bak.annotations.NotNull;
import util.bak.annotations.NotNullElements;

import java.util.List;

public class OptionSeriesResult extends BaseAbnServerResult {
    public @NotNull
    OptionSeriesList fmiOptionSeriesList;

    public static class OptionSeriesList extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        /**
         * Marked so that both the list and each of its elements must be non-null.
         */
        public @NotNull @NotNullElements
        List<OptionSeriesEntry> optionseries;
    }

    public static class OptionSeriesEntry extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public @NotNull
        OptionSeries option;
    }

    /**
     * Declares no public constructor. The Parcel constructor is protected and is reached through
     * CREATOR.
     */
    public static class OptionSeries extends com.eldevex.icelibs.validation.data.ValidatedObjectKt implements Parcelable {
        public @NotNull
        String code;
        public @NotNull
        String description;
        public @NotNull
        String stockExchangeCountryCode;

        /**
         * Reads code, then description, then country code, matching writeToParcel; a change on one
         * side must be made on the other.
         */
        protected OptionSeries(Parcel in) {
            code = in.readString();
            description = in.readString();
            stockExchangeCountryCode = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(description);
            dest.writeString(stockExchangeCountryCode);
        }

        /**
         * Used by Android to rebuild an OptionSeries from a parcel through the protected
         * constructor. newArray only allocates an empty array of the given size.
         */
        public static final Creator<OptionSeries> CREATOR = new Creator<OptionSeries>() {
            @Override
            public OptionSeries createFromParcel(Parcel in) {
                return new OptionSeries(in);
            }

            @Override
            public OptionSeries[] newArray(int size) {
                return new OptionSeries[size];
            }
        };
    }
}
