/*
 * Gson-mapped order statuses, each bound to a string resource id for its display label, which
 * getResource returns. The wire values equal the constant names, so a new server status needs both
 * a new constant and a matching string resource. Gson leaves the field null when a wire value
 * matches no constant.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.R;
import com.google.gson.annotations.SerializedName;

public enum StatusOrder {

    /**
     * The wire value SEND is shown with the Sent label.
     */
    @SerializedName(value = "SEND")
    SEND(R.string.investments_label_orderStatusSent),

    @SerializedName(value = "REJECTED")
    REJECTED(R.string.investments_label_orderStatusRejected),

    @SerializedName(value = "CURRENT")
    CURRENT(R.string.investments_label_orderStatusCurrent),

    @SerializedName(value = "EXECUTION")
    EXECUTION(R.string.investments_label_orderStatusExecution),

    @SerializedName(value = "WITHDRAWAL")
    WITHDRAWAL(R.string.investments_label_orderStatusWithdrawal),

    @SerializedName(value = "EXPIRED")
    EXPIRED(R.string.investments_label_orderStatusExpired),

    @SerializedName(value = "ANNULMENT_REQUEST")
    ANNULMENT_REQUEST(R.string.investments_label_orderStatusAnnulmentRequest),

    @SerializedName(value = "ANNULMENT_CONFIRMATION")
    ANNULMENT_CONFIRMATION(R.string.investments_label_orderStatusAnnulmentConfirmation),

    @SerializedName(value = "MISCELLANEOUS")
    MISCELLANEOUS(R.string.investments_label_orderStatusMiscellaneous);

    private int resource;

    StatusOrder(int resource){
        this.resource = resource;
    }

    public int getResource (){
        return this.resource;
    }
}
