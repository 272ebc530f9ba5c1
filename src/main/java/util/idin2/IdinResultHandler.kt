/*
 * Contract for Idin result handling: report consent through a result handler, build reference and
 * summary text from nullable data, and dismiss.
 */
package util.idin2

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import util.handler.StandardResultHandler

interface IdinResultHandler {
    fun handleConsent(isAgreed: Boolean, result: StandardResultHandler<Unit>)
    fun buildReference(data: IdinData?): String
    fun buildSummary(data: IdinData?): String
    fun dismiss()
}
