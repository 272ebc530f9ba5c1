/*
 * Maps each SigningRoute to a SigningNavigation carrying intents taken from the route's
 * SigningFlowHeader, and publishes it through routes. Confirmation routes go through
 * resolveNavigation, which picks among three destinations; failure and exit routes both reuse
 * secondaryIntent, and back routes use fallbackIntent. The context given at construction is used
 * only to build the two confirmation activity intents.
 */
package util.navigation3

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningConfirmationActivity
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningConfirmationDesignActivity
import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult
import util.extensions.identity
import util.livedata.SingleEvent
import util.signing2.SigningFlowHeader

class SigningRouterImpl(private val from: Context) : SigningRouter {

    private val routesEvent = SingleEvent<SigningNavigation>()

    override val routes: LiveData<SigningNavigation>
        get() = routesEvent

    override fun navigate(route: SigningRoute) {
        // The when is a value, so each SigningRoute subclass needs a branch; the ConfirmationFlow
        // event keeps the header alongside the resolved pair so the observer receives both.
        routesEvent.value = identity(when (route) {
            is SigningRoute.ConfirmationFlow -> resolveNavigation(
                route.signingBasketFlowData,
                route.result
            ).let { SigningNavigation.ConfirmationFlow(it, route.signingBasketFlowData) }
            is SigningRoute.ExitFlow -> getExitFlowIntent(route.signingBasketFlowData).let { SigningNavigation.ExitFlow(it) }
            is SigningRoute.FailureFlow -> {
                getEndFlowFailureIntent(route.signingBasketFlowData).let { SigningNavigation.FailureFlow(it) }
            }
            is SigningRoute.BackFlow -> createBackIntent(route.signingBasketFlowData!!).let { SigningNavigation.BackFlow(it) }
        })
    }

    /**
     * Precedence: signingResult wins, then an eligible signingRequest, else primaryIntent. The
     * Boolean is true only in the primaryIntent case.
     */
    fun resolveNavigation(
        signingBasketFlowData: SigningFlowHeader,
        result: SigningResult,
    ): Pair<Intent, Boolean> {

        // Local names differ from the header's properties: screenConfig is signingResult and
        // confirmationData is signingRequest.
        val screenConfig = signingBasketFlowData.signingResult
        val confirmationData = signingBasketFlowData.signingRequest

        // Example: with signingResult null and an eligible signingRequest the result is
        // (SigningConfirmationActivity intent, false); with that request ineligible or null it
        // becomes (primaryIntent carrying extra_result, true).
        return if (screenConfig != null) {
            SigningConfirmationDesignActivity.getStartIntent(from, screenConfig) to false
        } else {
            // Eligibility depends on whether the result has cosigners; a null request goes
            // straight to primaryIntent.
            if (confirmationData != null && confirmationData.isEligible(result.hasCosigners())) {
                SigningConfirmationActivity.getStartIntent(from, confirmationData) to false
            } else {
                // apply mutates the intent that primaryIntent returns before it is paired with
                // true.
                signingBasketFlowData.primaryIntent.apply {
                    // The extra is stored as an Int equal to RESULT_OK, so the receiving side has
                    // to read it as an int.
                    putExtra("extra_result", Activity.RESULT_OK)
                } to true
            }
        }
    }

    /**
     * Failure and exit both return secondaryIntent, so their events differ only by
     * SigningNavigation subtype.
     */
    fun getEndFlowFailureIntent(signingBasketFlowData: SigningFlowHeader) = signingBasketFlowData.secondaryIntent

    fun getExitFlowIntent(signingBasketFlowData: SigningFlowHeader) = signingBasketFlowData.secondaryIntent

    fun createBackIntent(signingBasketFlowData: SigningFlowHeader) = signingBasketFlowData.fallbackIntent

    sealed class SigningRoute {
        data class ConfirmationFlow(
            val signingBasketFlowData: SigningFlowHeader,
            val result: SigningResult,
        ) : SigningRoute()

        data class FailureFlow(val signingBasketFlowData: SigningFlowHeader) : SigningRoute()

        data class ExitFlow(val signingBasketFlowData: SigningFlowHeader) : SigningRoute()

        data class BackFlow(val signingBasketFlowData: SigningFlowHeader? = null) : SigningRoute()
    }

    /**
     * One subtype per SigningRoute subtype, matched one-to-one in navigate.
     */
    sealed class SigningNavigation {
        data class ConfirmationFlow(
            val navigationData: Pair<Intent, Boolean>,
            val signingBasketFlowData: SigningFlowHeader,
        ) : SigningNavigation()

        data class FailureFlow(val intent: Intent) : SigningNavigation()

        data class ExitFlow(val intent: Intent) : SigningNavigation()

        data class BackFlow(val intent: Intent?) : SigningNavigation()
    }
}
