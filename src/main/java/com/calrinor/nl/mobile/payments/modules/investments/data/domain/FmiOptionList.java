/*
 * Wraps the options from an option-list result in a Parcelable list, first filling in each
 * option's stock exchange name from a code-to-name map.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.FMIOption;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OptionListResult;
import util.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FmiOptionList implements Parcelable {

    public List<FMIOption> options;

    public FmiOptionList(OptionListResult result, Map<String, String> exchangeNameMapping) {
        this.options = new ArrayList<>();
        // The FMIOption objects from the result are changed in place and added to the list, not
        // copied. Codes missing from the map leave the option's name as it was. Both arguments and
        // result.fmiOptionList must be non-null.
        for (OptionListResult.OptionEntry entry : result.fmiOptionList.options) {
            FMIOption option = entry.option;
            if (exchangeNameMapping.containsKey(option.stockExchangeCode)) {
                option.setStockExchangeName(exchangeNameMapping.get(option.stockExchangeCode));
            }
            options.add(option);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // ParcelUtils both writes and reads the list, so the Parcel constructor must stay in step
        // with this call.
        ParcelUtils.writeList(dest, this.options);
    }

    protected FmiOptionList(Parcel in) {
        this.options = ParcelUtils.readList(in, FMIOption.class);
    }

    public static final Parcelable.Creator<FmiOptionList> CREATOR = new Parcelable.Creator<FmiOptionList>() {
        public FmiOptionList createFromParcel(Parcel source) {
            return new FmiOptionList(source);
        }

        public FmiOptionList[] newArray(int size) {
            return new FmiOptionList[size];
        }
    };
}
