/*
 * Sign result whose only value is a deep-link URI.
 */
package util.qr

import android.net.Uri
import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult

data class QrDeeplinkDetails(val deeplinkUri: Uri) : BaseSignResult()
