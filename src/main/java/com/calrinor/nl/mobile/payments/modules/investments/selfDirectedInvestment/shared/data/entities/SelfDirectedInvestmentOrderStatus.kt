package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

import com.calrinor.nl.mobile.payments.R
import util.serialization.ApiValue

enum class SelfDirectedInvestmentOrderStatus(val resource: Int) {
    @ApiValue("EXECUTION")
    EXECUTION(R.string.investments_label_orderStatusExecution),

    @ApiValue("REJECTED")
    REJECTED(R.string.investments_label_orderStatusRejected),

    @ApiValue("CURRENT")
    CURRENT(R.string.investments_label_orderStatusCurrent),

    @ApiValue("WITHDRAWAL")
    WITHDRAWAL(R.string.investments_label_orderStatusWithdrawal),

    @ApiValue("EXPIRED")
    EXPIRED(R.string.investments_label_orderStatusExpired),

    @ApiValue("ANNULMENT_REQUEST")
    ANNULMENT_REQUEST(R.string.investments_label_orderStatusAnnulmentRequest),

    @ApiValue("ANNULMENT_CONFIRMATION")
    ANNULMENT_CONFIRMATION(R.string.investments_label_orderStatusAnnulmentConfirmation),

    @ApiValue("SEND")
    SEND(R.string.investments_label_orderStatusSent),

    @ApiValue("MISCELLANEOUS")
    MISCELLANEOUS(R.string.investments_label_orderStatusMiscellaneous)
}
