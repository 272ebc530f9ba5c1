/*
 * Lists the signing basket flow's events as a sealed class so handlers can match each case. Every
 * event except OnItemUpdateFailure carries the SigningFlowHeader.
 */
package util.signing.states

import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult
import com.eldevex.framework.error.exception.ServerDataException
import util.signing2.SigningFlowHeader

/**
 * Events of the signing basket flow.
 */
sealed class SigningBasketEvent {
    /**
     * headerLayoutRes is passed as a plain Int alongside the header data.
     */
    data class OnShowScreen(val signingBasketFlowData: SigningFlowHeader, val headerLayoutRes: Int): SigningBasketEvent()

    data class OnSuccessfulSigning(val signingBasketFlowData: SigningFlowHeader, val result: SigningResult): SigningBasketEvent()

    /**
     * Carries only a message and no header, unlike every other event here.
     */
    data class OnItemUpdateFailure(val message: String): SigningBasketEvent()

    data class OnCancelDialog(val signingBasketFlowData: SigningFlowHeader): SigningBasketEvent()

    data class OnFailureEndFlow(val signingBasketFlowData: SigningFlowHeader): SigningBasketEvent()

    data class OnExitFlow(val signingBasketFlowData: SigningFlowHeader): SigningBasketEvent()

    /**
     * Pairs the server exception with the header, so the failure can be handled with the flow's
     * data.
     */
    data class OnFailedSigning(val exception: ServerDataException, val signingBasketFlowData: SigningFlowHeader): SigningBasketEvent()
}
