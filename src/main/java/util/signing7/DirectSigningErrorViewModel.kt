/*
 * Serves the direct-signing error screen as a ScreenRouter: a ShowScreen route carries a Bundle
 * from which the error type and a button label are read and emitted as OnShowScreen through a
 * SingleEvent, while CloseScreen does nothing. A ShowScreen with a null bundle emits nothing and
 * leaves errorType unchanged.
 */
package util.signing7

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryFragmentUiState.ErrorType
import util.enrollment.SigningMetadata
import util.extensions.doNothing
import util.livedata.SingleEvent
import util.parcel.BundleHelper
import util.routing3.ScreenRouter
import util.screen.ErrorScreenState
import util.screen.ScreenRoute

internal class DirectSigningErrorViewModel : ViewModel(), ScreenRouter {
    /**
     * Starts as GENERAL and is replaced on each ShowScreen that carries a bundle.
     */
    private var errorType: ErrorType = ErrorType.GENERAL
    private val uiEvents = SingleEvent<ErrorScreenState>()
    override fun getEvents(): LiveData<ErrorScreenState> = uiEvents

    override fun navigate(uiEvent: ScreenRoute) {
        when (uiEvent) {
            is ScreenRoute.ScreenAction.ShowScreen -> handleErrorState(uiEvent.args)
            is ScreenRoute.ScreenAction.CloseScreen -> doNothing()
        }
    }

    private fun handleErrorState(bundle: Bundle?) = bundle?.let {
        errorType = BundleHelper.getEnum(
            it,
            ErrorType::class.java,
            "EXTRA_BUNDLE_ERROR_TYPE"
        )
        uiEvents.value = ErrorScreenState.OnShowScreen(
            errorType,
            getButtonTextResId(it.getParcelable("EXTRA_BUNDLE_SIGNING_DATA"))
        )
    }

    @StringRes
    private fun getButtonTextResId(
        signingData: SigningMetadata?
    ): Int = if ((signingData)?.url != null) {
        R.string.inappsigning_button_signInWeb
    } else {
        R.string.inappsigning_button_backToApp
    }

    companion object
}
