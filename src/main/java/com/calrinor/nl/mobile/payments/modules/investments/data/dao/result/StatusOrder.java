package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.R;
import util.serialization.ApiValue;

/**
 * Order statuses as sent by the server. Each status carries the string resource shown for it.
 */
public enum StatusOrder {

    @ApiValue(value = "SEND")
    SEND(R.string.investments_label_orderStatusSent),

    @ApiValue(value = "REJECTED")
    REJECTED(R.string.investments_label_orderStatusRejected),

    @ApiValue(value = "CURRENT")
    CURRENT(R.string.investments_label_orderStatusCurrent),

    @ApiValue(value = "EXECUTION")
    EXECUTION(R.string.investments_label_orderStatusExecution),

    @ApiValue(value = "WITHDRAWAL")
    WITHDRAWAL(R.string.investments_label_orderStatusWithdrawal),

    @ApiValue(value = "EXPIRED")
    EXPIRED(R.string.investments_label_orderStatusExpired),

    @ApiValue(value = "ANNULMENT_REQUEST")
    ANNULMENT_REQUEST(R.string.investments_label_orderStatusAnnulmentRequest),

    @ApiValue(value = "ANNULMENT_CONFIRMATION")
    ANNULMENT_CONFIRMATION(R.string.investments_label_orderStatusAnnulmentConfirmation),

    @ApiValue(value = "MISCELLANEOUS")
    MISCELLANEOUS(R.string.investments_label_orderStatusMiscellaneous);

    private int resource;

    StatusOrder(int resource){
        this.resource = resource;
    }

    public int getResource (){
        return this.resource;
    }
}
