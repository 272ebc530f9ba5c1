/*
 * Turns navigation requests, expressed as Route values, into Android Intents and hands them to
 * observers instead of starting any activity itself. A caller passes a Route to sendFlowAction,
 * and the exhaustive when picks one private builder. That builder creates an Intent against the
 * Context given at construction, and the wrapped RouteInfo is written to the SingleEvent that
 * flowState exposes. For routes that carry a Uri, the builder reads parts of it (the host, the
 * authority or a query parameter) to choose the target screen or its arguments. Whoever observes
 * flowState must launch the Intent.
 */
package util.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatActivity
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentActivity
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview.AppointmentOverviewActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningOverviewActivity
import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity.ConstellationEnrolmentConsentActivity
import com.calrinor.nl.mobile.payments.modules.mocca.bottomsheet.MoccaBottomSheetActivity
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaListActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.GiveConsentActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.confirm.MultiBankingConsentEntryActivity
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.overview.MultiBankingOverviewActivity
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.MortgageDashboardActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.DashboardMainActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.ProfilesOverviewActivity
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.activity.SecondaryLoginErrorActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEntryUiState
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsAddressOverviewActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.activity.SettingsDebitCardsActivity
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction
import com.calrinor.nl.mobile.payments.shared.session.data.domain.ChangeProfileOptionFlow
import util.binding7.FlowViewModelBinding
import org.koin.java.KoinJavaComponent
import util.calendar.PathfinderIntentFactory
import util.enrollment.SigningMetadata
import util.extensions.identity
import util.livedata.SingleEvent
import util.navigation5.NavigationTarget
import java.util.EnumSet

/**
 * Every builder below creates its Intent with from, the Context supplied at construction.
 */
class AppRouter(private val from: Context) : FlowViewModelBinding {
    /**
     * Holds the latest RouteInfo; only sendFlowAction writes it, and flowState hands it out typed
     * as plain LiveData.
     */
    private val liveData = SingleEvent<RouteInfo>()

    /**
     * Each Route maps to exactly one builder. Because Route is sealed, the when has no else
     * branch, so a new Route subclass will not compile until a branch is added here. The result is
     * assigned directly to value, so calls belong on the main thread, as LiveData requires for
     * setting a value.
     */
    override fun sendFlowAction(route: Route) {
        val routeInfo = when (route) {
            is Route.SecondaryLoginNotBoundRoute -> RouteInfo(notBoundIntent())
            is Route.SecondaryLoginGeneralErrorRoute -> RouteInfo(generalErrorIntent())
            is Route.SecondaryLoginGeneralFallbackRoute -> RouteInfo(secondaryLoginErrorIntent())

            is Route.ChangeProfile -> RouteInfo(profilesOverviewIntent(route.flow))
            is Route.AddressOverviewRoute -> RouteInfo(addressOverviewIntent())
            is Route.MoccaRoute -> RouteInfo(moccaIntent(route.uri, route.deepLinkOrigin))
            is Route.DebitCardsRoute -> RouteInfo(settingsDebitCardsIntent())
            is Route.MortgagesRoute -> RouteInfo(mortgageIntent(route.agreement))
            is Route.WebRedirectRoute -> RouteInfo(webRedirectIntent(route.url, route.isNewTask))
            is Route.DirectSigningRoute -> RouteInfo(directSigningIntent(route.inAppSigningData))
            is Route.GripEnrollmentRoute -> RouteInfo(constellationConsentIntent(route.inAppSigningData))

            is Route.MultiBankingOverviewRoute -> RouteInfo(multiBankingOverviewIntent())
            is Route.MultibankingReceiveConsentRoute -> RouteInfo(multiBankingConsentIntent(route.uri))
            is Route.MultibankingGiveConsentRoute -> RouteInfo(giveConsentIntent(route.uri))

            is Route.ChatLinkRoute -> RouteInfo(chatIntent(route.uri))

            is Route.AppointmentOverviewRoute -> RouteInfo(appointmentOverviewIntent())
            is Route.CreateAppointmentRoute -> RouteInfo(createAppointmentIntent(route.uri))
            is Route.AppointmentFallbackRoute -> RouteInfo(appointmentFallbackIntent())
        }

        liveData.value = routeInfo.identity()
    }

    /**
     * Returns the same instance typed as LiveData, so callers outside this class see no setter.
     */
    override val flowState: LiveData<RouteInfo> get() = liveData

    private fun settingsDebitCardsIntent(): Intent = SettingsDebitCardsActivity.createIntent(from)

    /**
     * flow comes from Route.ChangeProfile and may be null; it is passed through together with a
     * null second argument.
     */
    private fun profilesOverviewIntent(flow: ChangeProfileOptionFlow?): Intent {
        return ProfilesOverviewActivity.getStartIntent(
            from,
            null,
            flow,
        )
    }

    /**
     * Builds a dashboard restart Intent whose after-login set holds only AfterLoginAction.NONE,
     * and passes it to the address overview as its finishIntent argument.
     */
    private fun addressOverviewIntent(): Intent {
        val restartIntent: Intent = DashboardMainActivity.getRestartIntent(
            from,
            null,
            EnumSet.of(AfterLoginAction.NONE),
        )

        return SettingsAddressOverviewActivity.createStartIntent(
            context = from,
            finishIntent = restartIntent,
        )
    }

    /**
     * The overview receives, as its second argument, a launcher Intent built with
     * getStartIntentClearTask and a null extra.
     */
    private fun multiBankingOverviewIntent(): Intent {
        return MultiBankingOverviewActivity.getStartIntent(
            from,
            SaldoLauncherActivity.getStartIntentClearTask(from, null),
        )
    }

    private fun multiBankingConsentIntent(uri: Uri?): Intent {
        return MultiBankingConsentEntryActivity.getStartIntent(from, uri)
    }

    private fun constellationConsentIntent(signingData: SigningMetadata?): Intent {
        return ConstellationEnrolmentConsentActivity.getStartIntent(
            context = from,
            signingMetadata = signingData,
        )
    }

    private fun giveConsentIntent(uri: Uri?): Intent {
        return GiveConsentActivity.getStartIntent(from, uri)
    }

    /**
     * A chat deep link counts as a notification launch only when the Uri authority is exactly
     * notification. For example, that authority gives DeepLink(true), while any other authority or
     * a null uri gives DeepLink(false).
     */
    private fun chatIntent(uri: Uri?): Intent {
        val isNotificationLaunch = uri?.authority == "notification"
        return ChatActivity.getStartIntent(from, NavigationTarget.DeepLink(isNotificationLaunch))
    }

    private fun appointmentOverviewIntent(): Intent {
        return AppointmentOverviewActivity.getStartIntent(context = from, hasSdm = true)
    }

    /**
     * Reads the query parameter named by PARAM_INTENT. A null uri and a missing parameter both
     * become an empty string, so CreateAppointmentActivity always receives a non-null value; a
     * query of intent=abc yields abc.
     */
    private fun createAppointmentIntent(uri: Uri?): Intent {
        val intentString = uri
            ?.getQueryParameter(PARAM_INTENT)
            .orEmpty()

        return CreateAppointmentActivity.newIntent(
            context = from,
            createAppointmentIntent = intentString,
            navigateToOamOverview = true,
        )
    }

    /**
     * PathfinderIntentFactory is looked up from the Koin container on each call rather than
     * injected, so a missing Koin definition only shows up when this fallback route is taken. The
     * factory wraps the default appointment overview Intent.
     */
    private fun appointmentFallbackIntent(): Intent {
        return KoinJavaComponent
            .get(PathfinderIntentFactory::class.java)
            .createIntent(AppointmentOverviewActivity.getStartIntent(from))
    }

    /**
     * Uses the same GENERAL error type as generalErrorIntent, so the general error route and the
     * general fallback route lead to the same error screen variant.
     */
    private fun secondaryLoginErrorIntent() = SecondaryLoginErrorActivity.getStartIntent(
        context = from, type = SecondaryLoginEntryUiState.ErrorType.GENERAL,
    )

    /**
     * pspId is the trimmed host of the uri, or null when the uri or its host is null. The bottom
     * sheet opens only for InternalOrigin with a non-empty pspId: a host of " abc " becomes abc
     * and opens the sheet. The same host with any other or null origin, or an empty host, falls
     * through to the list, which receives pspId as ivrKey even when it is null or empty.
     */
    private fun moccaIntent(
        uri: Uri?,
        deepLinkOrigin: SecondaryLoginEntryData.DeepLinkOrigin?,
    ): Intent {
        val pspId = uri?.host?.trim()

        return if (deepLinkOrigin == SecondaryLoginEntryData.DeepLinkOrigin.InternalOrigin && !pspId.isNullOrEmpty()) {
            MoccaBottomSheetActivity.createIntent(
                context = from,
                ivrId = pspId,
            )
        } else {
            MoccaListActivity.createIntent(
                context = from,
                ivrKey = pspId,
                navigateUpToHelp = true,
            )
        }
    }

    private fun mortgageIntent(agreement: Agreement): Intent {
        return MortgageDashboardActivity.getStartIntent(
            ctx = from,
            agreement = agreement,
        )
    }

    /**
     * The Intent uses the system ACTION_VIEW handler for the parsed url. FLAG_ACTIVITY_NEW_TASK is
     * added only when isNewTask is set; Android requires that flag when the starting Context is
     * not an Activity.
     */
    private fun webRedirectIntent(url: String, newTask: Boolean): Intent {
        val link = Uri.parse(url)

        return Intent(Intent.ACTION_VIEW, link).apply {
            if (newTask) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    private fun directSigningIntent(signingData: SigningMetadata?): Intent {
        return DirectSigningOverviewActivity.getStartIntent(
            context = from,
            signingMetaData = signingData,
        )
    }

    private fun generalErrorIntent() = SecondaryLoginErrorActivity.getStartIntent(from, SecondaryLoginEntryUiState.ErrorType.GENERAL)

    private fun notBoundIntent() = SecondaryLoginErrorActivity.getStartIntent(from, SecondaryLoginEntryUiState.ErrorType.NOT_BOUND)

    /**
     * Each subclass describes one destination. Object routes carry no data, while the others carry
     * the Uri, signing metadata, agreement or url that the matching builder reads.
     */
    sealed class Route {
        object MultiBankingOverviewRoute : Route()

        data class MultibankingReceiveConsentRoute(val uri: Uri?) : Route()

        data class MultibankingGiveConsentRoute(val uri: Uri?) : Route()

        object SecondaryLoginGeneralErrorRoute : Route()

        object SecondaryLoginNotBoundRoute : Route()

        object SecondaryLoginGeneralFallbackRoute : Route()

        data class ChatLinkRoute(val uri: Uri?) : Route()

        object AppointmentOverviewRoute : Route()

        // Unlike its neighbouring data classes this is a plain class, so two instances with the
        // same uri are not equal.
        class CreateAppointmentRoute(val uri: Uri?) : Route()

        object AppointmentFallbackRoute : Route()

        // flow is writable only inside ChangeProfile. Equality and hashCode consider flow alone,
        // so any two instances with equal flow, including both null, are equal.
        class ChangeProfile protected constructor() : Route() {
            var flow: ChangeProfileOptionFlow? = null
                private set

            override fun equals(other: Any?): Boolean =
                this === other || (other is ChangeProfile && flow == other.flow)

            override fun hashCode(): Int = flow?.hashCode() ?: 0

            override fun toString(): String = "ChangeProfile(flow=$flow)"
        }

        // In moccaIntent, deepLinkOrigin decides between the bottom sheet and the list, while the
        // uri host supplies the identifier.
        data class MoccaRoute(
            val uri: Uri?,
            val deepLinkOrigin: SecondaryLoginEntryData.DeepLinkOrigin?,
        ) : Route()

        data class WebRedirectRoute(val url: String, val isNewTask: Boolean) : Route()

        object AddressOverviewRoute : Route()

        object DebitCardsRoute : Route()

        data class MortgagesRoute(val agreement: Agreement) : Route()

        data class DirectSigningRoute(
            val inAppSigningData: SigningMetadata?,
        ) : Route()

        data class GripEnrollmentRoute(
            val inAppSigningData: SigningMetadata?,
        ) : Route()
    }

    /**
     * Wraps the Intent an observer should launch. As a data class its equality delegates to
     * Intent, which does not override equals, so two RouteInfo are equal only when they hold the
     * same Intent instance.
     */
    data class RouteInfo(val intent: Intent)

    companion object {
        /**
         * Query parameter key that createAppointmentIntent reads from the CreateAppointmentRoute
         * uri.
         */
        const val PARAM_INTENT = "intent"
    }
}
