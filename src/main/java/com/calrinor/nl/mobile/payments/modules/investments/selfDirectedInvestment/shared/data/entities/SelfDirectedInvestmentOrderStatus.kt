package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

import com.calrinor.nl.mobile.payments.R
import com.google.gson.annotations.SerializedName
enum class SelfDirectedInvestmentOrderStatus(val resource: Int) {
    @SerializedName("EXECUTION")
    EXECUTION(R.string.investments_label_orderStatusExecution),

    @SerializedName("REJECTED")
    REJECTED(R.string.investments_label_orderStatusRejected),

    @SerializedName("CURRENT")
    CURRENT(R.string.investments_label_orderStatusCurrent),

    @SerializedName("WITHDRAWAL")
    WITHDRAWAL(R.string.investments_label_orderStatusWithdrawal),

    @SerializedName("EXPIRED")
    EXPIRED(R.string.investments_label_orderStatusExpired),

    @SerializedName("ANNULMENT_REQUEST")
    ANNULMENT_REQUEST(R.string.investments_label_orderStatusAnnulmentRequest),

    @SerializedName("ANNULMENT_CONFIRMATION")
    ANNULMENT_CONFIRMATION(R.string.investments_label_orderStatusAnnulmentConfirmation),

    @SerializedName("SEND")
    SEND(R.string.investments_label_orderStatusSent),

    @SerializedName("MISCELLANEOUS")
    MISCELLANEOUS(R.string.investments_label_orderStatusMiscellaneous)
}
