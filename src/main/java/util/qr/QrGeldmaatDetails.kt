/*
 * Sign result whose only value is a single string.
 */
package util.qr

import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult

data class QrGeldmaatDetails(val value: String) : BaseSignResult()
