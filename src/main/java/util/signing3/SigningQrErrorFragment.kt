/*
 * Shows the error screen for a failed QR signing login and routes the user on from it. The
 * fragment sends its arguments bundle to the view model, which answers with an error event that
 * fills the content view, title and button texts. The error button, the toolbar's navigation icon
 * and back presses are all reported back to the view model as actions. Navigation events from the
 * view model go to the router, whose routes then carry an intent that the fragment hands to
 * launch.
 */
package util.signing3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.QrLoginErrorData
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.google.android.material.appbar.MaterialToolbar
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.navigation3.NavigationRouter
import util.navigation3.NavigationRouterImpl.NextRoute
import util.errorscreen.ErrorViewContract
import util.and.ScreenAction
import util.and.ScreenEvent
import util.scroll.ActiveStateListener
import util.extensions.exhaustive
import util.extensions.launch
import android.view.ContextThemeWrapper

class SigningQrErrorFragment : Fragment(), ActiveStateListener {
    /**
     * These getters look the view up on every access, so they throw if used when no view exists,
     * before onCreateView or after onDestroyView.
     */
    private val toolbar: MaterialToolbar get() = requireView().findViewById(R.id.toolbar)
    private val contentStateView: ContentStateView get() = requireView().findViewById(R.id.contentStateView)

    /**
     * Both dependencies are injected lazily; the view model gets this fragment as a parameter, the
     * router the host activity.
     */
    private val viewModel: ErrorViewContract by inject { parametersOf(this) }
    private val qrErrorService: NavigationRouter by inject { parametersOf(activity) }

    companion object Factory {
        fun newInstance(bundle: Bundle?) = SigningQrErrorFragment().apply {
            arguments = bundle
        }

        /**
         * newInstance stores this bundle as the fragment's arguments, which then go unchanged into
         * every show and back-press action.
         */
        fun createArguments(signingQrErrorEntryData: QrLoginErrorData): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_BUNDLE_ERROR_TYPE", signingQrErrorEntryData)
            return bundle
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating through a themed copy of the inflater applies this theme to the layout
        // whatever theme the host activity uses.
        return inflater.cloneInContext(ContextThemeWrapper(context, R.style.Theme_Emerald_DayNight))
            .inflate(R.layout.signing_qr_error_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModels()
        viewModel.handleUiEvent(ScreenAction.ShowScreenAction(arguments))
    }

    private fun showErrorState(error: QrLoginErrorData) {
        contentStateView.showError(
            getString(error.errorTitle),
            getString(error.errorSubtitle),
            R.raw.feedback_error,
            null,
            getString(error.errorButton)
        )
        // The error button sends the error's navigation action, while the toolbar icon sends its
        // separate close action.
        contentStateView.setListener {
            viewModel.handleUiEvent(ScreenAction.NavigateToScreenAction(error.navigationAction))
        }
        toolbar.setNavigationOnClickListener {
            viewModel.handleUiEvent(ScreenAction.NavigateToScreenAction(error.closeIonNavigationAction))
        }
    }

    private fun observeViewModels() {
        viewModel.events.observe(viewLifecycleOwner, { event ->
            when (event) {
                is ScreenEvent.ErrorScreenEvent -> showErrorState(event.errorData)
                is ScreenEvent.NavigationActionEvent -> qrErrorService.navigate(event.navigationAction)
                // A null event is ignored.
                null -> Unit
            }.exhaustive
        })

        qrErrorService.routes.observe(viewLifecycleOwner) {
            // Each NextRouteInfo route has its intent handed to launch.
            when (it) {
                is NextRoute.NextRouteInfo -> launch { it.intent }
            }.exhaustive
        }
    }

    // Reports the back press to the view model
    override fun isActive(): Boolean {
        viewModel.handleUiEvent(ScreenAction.BackPressedAction(arguments))
        return false
    }
}
