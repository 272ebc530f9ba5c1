/*
 * Snapshot of a header's last shown total and its two visibility flags, kept per header type.
 */
package util.accounts.overview

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

data class HeaderAmount(val amount: Amount, val shouldShowTotalAmount: Boolean, val shouldShowTotalAmountInfo: Boolean)
