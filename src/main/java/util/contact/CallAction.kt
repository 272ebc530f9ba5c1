/*
 * Sealed set of call requests: two carry ready-made direct-call UI models, one carries only an IVR
 * id, and one carries an IVR menu to open.
 */
package util.contact

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import util.moccamodel.MoccaDirectCallUiModel
import util.moccamodel.MoccaPocDirectCallUiModel

sealed class CallAction {
    data class InitiateDirectCall(val directCallUiModel: MoccaDirectCallUiModel) : CallAction()
    data class InitiatePocDirectCall(val pocDirectCallUiModel: MoccaPocDirectCallUiModel) : CallAction()

    data class InitiateMoccaCall(val ivrId: String) : CallAction()
    data class InitiateMoccaMenu(val ivrMenu: IvrData.IvrMenu) : CallAction()
}
