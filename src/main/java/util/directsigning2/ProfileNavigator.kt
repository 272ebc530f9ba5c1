/*
 * Maps ProfileRoute values to NavigationResult objects that wrap the Intent for the next screen,
 * and publishes them through the LiveData returned by getRoutes. Overview, ProfileError and Quit
 * read SigningMetadata from their args Bundle under "EXTRA_BUNDLE_SIGNING_DATA". A null Bundle or
 * a missing entry becomes null metadata rather than an error. ProfileSelect ignores arguments
 * entirely. Quit is the only route whose result may hold no intent.
 */
package util.directsigning2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningErrorActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningOverviewActivity
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryFragmentUiState
import com.calrinor.nl.mobile.payments.modules.directaction.shared.ui.activity.DirectActionProfileSelectActivity
import util.enrollment.SigningMetadata
import util.livedata.SingleEvent
import util.routing2.ProfileNavigation

/**
 * The Context is used only to build intents for the target activities.
 */
class ProfileNavigator(private val context: Context) : ProfileNavigation {

    /**
     * These are the destinations navigate accepts. Every Bundle is nullable, and a null Bundle is
     * treated as absent data.
     */
    sealed class ProfileRoute() {
        object ProfileSelect : ProfileRoute()
        data class Quit(
            val args: Bundle?,
            val shouldFireAnalytics: Boolean = false
        ) : ProfileRoute()

        data class ProfileError(
            val args: Bundle?
        ) : ProfileRoute()

        data class Overview(
            val args: Bundle?
        ) : ProfileRoute()
    }

    /**
     * This is what observers receive; the subtype tells them which transition the wrapped intent
     * is for. Only OnQuit allows a null intent.
     */
    sealed class NavigationResult() {
        data class OnNavigateToProfiles(val intent: Intent) : NavigationResult()
        data class OnQuit(val intent: Intent? = null) : NavigationResult()
        data class OnProfilesError(val intent: Intent) : NavigationResult()
        data class OnNavigateToOverView(val intent: Intent) : NavigationResult()
    }

    /**
     * Only navigate writes this stream, and it is read through getRoutes.
     */
    private val routes = SingleEvent<NavigationResult>()
    override fun getRoutes(): LiveData<NavigationResult> = routes

    /**
     * This is an exhaustive when over the sealed route, so each call sets exactly one
     * NavigationResult. A new ProfileRoute subclass needs a branch here before it compiles.
     */
    override fun navigate(route: ProfileRoute) {
        this.routes.value = when (route) {
            is ProfileRoute.ProfileSelect -> {
                NavigationResult.OnNavigateToProfiles(
                    DirectActionProfileSelectActivity.getStartIntent(context)
                )
            }
            is ProfileRoute.ProfileError -> {
                // The error screen always receives PROFILE_NOT_VALID as its type, whichever
                // profile problem led here.
                NavigationResult.OnProfilesError(intent = errorIntent(route.args))
            }
            is ProfileRoute.Quit -> {
                quitRoute(argsBundle = route.args)
            }
            is ProfileRoute.Overview -> {
                NavigationResult.OnNavigateToOverView(intent = overviewIntent(route.args))
            }
        }
    }

    private fun overviewIntent(argsBundle: Bundle?) = intentToSignCommon(argsBundle)

    private fun errorIntent(argsBundle: Bundle?) = intentToError(argsBundle)

    /**
     * Three cases fall back to an OnQuit without an intent: a null Bundle, no metadata under the
     * key, or metadata whose url is null. For example, metadata whose url is "x" yields
     * OnQuit(finish intent carrying "x").
     */
    private fun quitRoute(argsBundle: Bundle?): NavigationResult {
        return if (argsBundle != null) {
            val extraSigningData = argsBundle.getParcelable<SigningMetadata>("EXTRA_BUNDLE_SIGNING_DATA")

            if (extraSigningData != null) {
                intentQuit(data = extraSigningData.url) ?: NavigationResult.OnQuit()
            } else {
                NavigationResult.OnQuit()
            }
        } else {
            NavigationResult.OnQuit()
        }
    }

    /**
     * Null metadata is forwarded as is to the overview intent factory.
     */
    private fun intentToSignCommon(argsBundle: Bundle?): Intent {
        val signingMetadata = if (argsBundle != null) {
            argsBundle.getParcelable<SigningMetadata>("EXTRA_BUNDLE_SIGNING_DATA")
        } else {
            null
        }

        return DirectSigningOverviewActivity.getStartIntent(context, signingMetadata)
    }

    /**
     * This does the same Bundle lookup as intentToSignCommon, but targets the error screen with a
     * fixed error type.
     */
    private fun intentToError(argsBundle: Bundle?): Intent {
        val signingMetadata = if (argsBundle != null) {
            argsBundle.getParcelable<SigningMetadata>("EXTRA_BUNDLE_SIGNING_DATA")
        } else {
            null
        }

        return DirectSigningErrorActivity.getStartIntent(
            context,
            signingMetadata,
            errorType = DirectSigningEntryFragmentUiState.ErrorType.PROFILE_NOT_VALID
        )
    }

    /**
     * Returning null here, instead of an OnQuit without an intent, lets quitRoute apply its
     * fallback with the elvis operator.
     */
    private fun intentQuit(data: String?): NavigationResult.OnQuit? {
        return if (data != null) {
            NavigationResult.OnQuit(
                DirectSigningEntryActivity.getFinishIntent(
                    context,
                    data
                )
            )
        } else {
            null
        }
    }
}
