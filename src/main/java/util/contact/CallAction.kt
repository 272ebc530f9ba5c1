package util.contact

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrNode
import util.moccamodel.DirectCallUiModel
import util.moccamodel.PocDirectCallUiModel

/**
 * Direct calls carry a UI model holding the number to dial, while Mocca actions carry only an IVR
 * id or a menu node.
 */
sealed class CallAction {
    data class InitiateDirectCall(val directCallUiModel: DirectCallUiModel) : CallAction()
    data class InitiatePocDirectCall(val pocDirectCallUiModel: PocDirectCallUiModel) : CallAction()

    data class InitiateMoccaCall(val ivrId: String) : CallAction()
    data class InitiateMoccaMenu(val ivrMenu: IvrNode.IvrMenu) : CallAction()
}
