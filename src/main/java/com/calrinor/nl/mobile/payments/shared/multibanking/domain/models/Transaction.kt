package com.calrinor.nl.mobile.payments.shared.multibanking.domain.models

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import kotlinx.android.parcel.Parcelize

/**
 * An external account. AccountListMapper keeps the balance path in reference and the transactions
 * path in ownerName.
 */
@Parcelize
data class Transaction(
    var accountNumber: String? = null,
    var valueDate: String? = null,
    var amount: Amount? = null,
    var memo: String? = null,
    var description: String? = null,
    var counterparty: String? = null,
    var isCancelled: Boolean = false,
    var isPending: Boolean = false,
    var reference: String? = null,
    var ownerName: String? = null,
    var tag: String? = null
) : Parcelable
