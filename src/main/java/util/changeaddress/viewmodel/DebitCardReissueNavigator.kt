/*
 * Turns debit card reissue routes into states that hold ready-made intents, and publishes them on
 * one event holder exposed as route. dispatch picks the state for each route. The cost dialog and
 * the signing screen each get their own intent. The reissue flow is wrapped as a quit state
 * carrying a clear-top intent, and closing yields a no-op state with no intent. For the signing
 * route, buildSigningIntent builds a signing flow header and a submission from the given signing
 * items and returns the signing basket start intent.
 */
package util.changeaddress.viewmodel

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingsDebitCardDialog
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardDialogActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueFlowActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsReissueResultActivity
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import util.enrollment.AnalyticsStateData
import util.livedata.SingleEvent
import util.logout.LogoutErrorHandler
import util.signing2.SigningFlowHeader

class DebitCardReissueNavigator(private val context: Context) : SettingsRouteSource {

    sealed class DebitCardReissueRoute {
        data class ShowReissueSigning(val signingBasketItemsInstructions: SigningItems, val debitCard: DebitCard) : DebitCardReissueRoute()
        object ShowCostDialog : DebitCardReissueRoute()
        object ShowReissueFlow : DebitCardReissueRoute()
        object CloseRoute : DebitCardReissueRoute()
    }

    /**
     * The intents are nullable, but dispatch fills every state except NoOpState, which carries
     * none.
     */
    sealed class DebitCardReissueState {
        data class OnNavigateToSigningScreen(val intent: Intent?) : DebitCardReissueState()
        data class OnNavigateToCostDialog(val intent: Intent?) : DebitCardReissueState()
        data class OnQuit(val intent: Intent? = null) : DebitCardReissueState()
        object NoOpState : DebitCardReissueState()
    }

    /**
     * Every dispatch writes here, and route returns this same instance, so observers of route see
     * each new state.
     */
    private val events = SingleEvent<DebitCardReissueState>()

    override val route: SingleEvent<DebitCardReissueState>
        get() = events

    override fun dispatch(route: DebitCardReissueRoute) {
        // The when is exhaustive over the sealed route class, so a new route will not compile
        // until it gets a state here.
        val state = when (route) {
            is DebitCardReissueRoute.ShowCostDialog -> DebitCardReissueState.OnNavigateToCostDialog(
                    SettingsDebitCardDialogActivity.createIntent(context, SettingsDebitCardDialog.DEBITCARD_REISSUE_COST)
            )
            is DebitCardReissueRoute.ShowReissueFlow -> DebitCardReissueState.OnQuit(
                    SettingsReissueFlowActivity.createClearTopIntent(context)
            )
            is DebitCardReissueRoute.ShowReissueSigning -> DebitCardReissueState.OnNavigateToSigningScreen(
                    buildSigningIntent(route.signingBasketItemsInstructions, route.debitCard)
            )
            is DebitCardReissueRoute.CloseRoute -> DebitCardReissueState.NoOpState
        }
        events.setValue(state)
    }

    /**
     * Used only for the signing route. The callback of the signing items supplies both the device
     * registration passed to the signing flow and the header body text (its deviceId).
     */
    private fun buildSigningIntent(signingBasketItemsInstructions: SigningItems, debitcard: DebitCard): Intent {

        val deviceRegistration = signingBasketItemsInstructions.callback
        // The primary intent opens the reissue result screen for this card with showResult set to
        // false, and the finish intent below is the secondary one.
        val primaryIntent = SettingsReissueResultActivity.createIntent(context = context, debitCard = debitcard, showResult = false)

        val dismissIntent = SigningBasketFlowActivity.getFinishIntent(context)

        // The primary and cancel actions carry identical analytics data. The message uses quantity
        // 1, which selects the singular plural form, and setDismissible(false) is passed to the
        // builder.
        val header = SigningFlowHeader.Builder()
            .setPrimaryIntent(primaryIntent)
            .setSecondaryIntent(dismissIntent)
            .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(context))
            .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
            .setButtonText(context.getString(R.string.tasklist_dialog_signingSomeFailed))
            .setMessage(context.resources.getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))
            .setPrimaryAction(
                    AnalyticsStateData (AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_SIGNING_SCREEN,
                            AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueSignEvent(), null)
            )
            .setCancelAction(AnalyticsStateData (AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_SIGNING_SCREEN,
                    AnalyticsEvents.SettingsEvents.SettingsViewGroup.DebitCardsReissueSignEvent(), null))
            .setBodyText(deviceRegistration.deviceId)
            .setFooterText(context.getString(R.string.profile_title_debitCardsReissueReason))
            .setDismissible(false)
            .setSigningHandler(LogoutErrorHandler())
            .build()

        // Only item 0 is submitted, so any further items are ignored, and an empty item list makes
        // this lookup fail.
        val signingSubmission = SigningSubmission(signingBasketItemsInstructions.getItems()[0])

        return SigningBasketFlowActivity.getStartIntent(context, deviceRegistration, header, signingSubmission)
    }

}
