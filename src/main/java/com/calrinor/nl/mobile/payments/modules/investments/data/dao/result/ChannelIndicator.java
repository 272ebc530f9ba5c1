/*
 * Gson-mapped order channel values, each bound to a string resource id for its display label,
 * which resource() returns. The wire names equal the constant names.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.R;
import com.google.gson.annotations.SerializedName;

public enum ChannelIndicator {

    @SerializedName(value = "ELECTRONIC_BANKING")
    ELECTRONIC_BANKING(R.string.investments_label_orderChannelElectronicBanking),

    @SerializedName(value = "OFFICES")
    OFFICES(R.string.investments_label_orderChannelOffices),

    @SerializedName(value = "CALL_CENTRE")
    CALL_CENTRE(R.string.investments_label_orderChannelCallCentre);

    private int mResource;

    ChannelIndicator(int resource) {
        mResource = resource;
    }

    public int resource() {
        return mResource;
    }
}
