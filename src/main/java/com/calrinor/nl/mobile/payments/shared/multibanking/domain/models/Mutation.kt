package com.calrinor.nl.mobile.payments.shared.multibanking.domain.models

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import kotlinx.android.parcel.Parcelize

/**
 * One transaction of an external account. The holder's account number is kept in message and
 * the holder's name in category.
 */
@Parcelize
data class Mutation(
    var type: ExternalAccountMutationType? = null,
    var reference: String? = null,
    var tags: List<String>? = null,
    var subject: String? = null,
    var timestamp: Long? = null,
    var createdAt: Long? = null,
    var amount: Amount? = null,
    var message: String? = null,
    var category: String? = null
) : Parcelable
