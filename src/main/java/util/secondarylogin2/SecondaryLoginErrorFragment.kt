/*
 * Shows a full-screen error for a failed secondary login and sends the user on to the saldo
 * launcher. createArguments builds a bundle holding the error type, and newInstance attaches it to
 * the fragment. onViewCreated passes those arguments to the injected view model as a ShowScreen
 * event and then observes its uiState. When an OnShowScreen state arrives, the error type's title,
 * subtitle and button strings fill the content state layout. Both the button and the toolbar's
 * navigation icon open the saldo launcher through launchAndFinishCurrent.
 */
package util.secondarylogin2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.ScreenEvent
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.ScreenState
import com.calrinor.nl.mobile.payments.modules.secondarylogin.ui.viewmodel.binding.SecondaryLoginEntryUiState.ErrorType
import com.google.android.material.appbar.MaterialToolbar
import util.parcel.BundleHelper
import util.extensions.identity
import util.extensions.launchAndFinishCurrent
import util.extensions.updateStatusBarColor
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.scroll.ActiveStateListener
import util.secondarylogin.api.SecondaryLoginActionViewModelApi
import util.state2.EmeraldButtonSpec
import util.state2.ImageSpec
import util.state2.UiText
import util.theme.isNightModeOn
import util.theme.usingEmeraldDayNightTheme

class SecondaryLoginErrorFragment : Fragment(), ActiveStateListener {
    companion object {
        fun newInstance(arguments: Bundle?): SecondaryLoginErrorFragment {
            val fragment = SecondaryLoginErrorFragment()
            fragment.arguments = arguments

            return fragment
        }

        /**
         * The error type is stored as an enum under EXTRA_BUNDLE_ERROR_TYPE, so this bundle is
         * meant to be passed to newInstance.
         */
        fun createArguments(errorType: ErrorType): Bundle {
            return Bundle().apply {
                BundleHelper.putEnum(this, errorType, "EXTRA_BUNDLE_ERROR_TYPE")
            }
        }
    }

    override fun isActive() = false

    /**
     * Koin resolves this lazily with the host activity as its parameter. It is first used in
     * onViewCreated, when the fragment is attached and requireActivity can succeed.
     */
    private val viewModel: SecondaryLoginActionViewModelApi by inject { parametersOf(requireActivity()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val themeWrappedInflater = inflater.usingEmeraldDayNightTheme()
        return themeWrappedInflater.inflate(R.layout.secondary_login_error_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar is recoloured only in night mode. In day mode the activity's existing
        // colour stays as it is.
        if (requireContext().isNightModeOn()) {
            activity?.updateStatusBarColor(ContextCompat.getColor(requireContext(), R.color.secondary_login_toolbar_color))
        }
        // The arguments may be null if newInstance was given null. The event is still sent, with
        // the bundle exactly as it was received.
        viewModel.handleUiEvent(ScreenEvent.ScreenEvents.ShowScreen(arguments))
        observeViewModel()
    }

    private fun renderErrorState(errorType: ErrorType) {
        // Views are looked up again on every render, so a later OnShowScreen emission simply
        // overwrites the error shown before.
        requireView().findViewById<EmeraldContentStateLayout>(R.id.content_state_panel).apply {
            showErrorWithButton(
                    title = UiText.PlainText(this@SecondaryLoginErrorFragment.getString(errorType.errorTitle)),
                    subtitle = UiText.PlainText(this@SecondaryLoginErrorFragment.getString(errorType.errorSubtitle)),
                    image = ImageSpec.LottieAnimation(R.raw.feedback_error),
                    buttonSpec = EmeraldButtonSpec(UiText.PlainText(this@SecondaryLoginErrorFragment.getString(errorType.errorButton))) { openSaldoLauncher() }

            )
        }

        requireView().findViewById<MaterialToolbar>(R.id.topAppBarMiddle).setNavigationOnClickListener { openSaldoLauncher() }
    }

    private fun observeViewModel() {
        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed. That
        // keeps requireView in renderErrorState from being reached without a view.
        viewModel.uiState.observe(viewLifecycleOwner, Observer<ScreenState> { state ->
            when (state) {
                is ScreenState.OnShowScreen -> renderErrorState(state.errorType)
            }.identity()
        })
    }

    private fun openSaldoLauncher() {
        launchAndFinishCurrent {
            // The context is nullable and is passed on as it is, with null as the second argument.
            SaldoLauncherActivity.getStartIntentClearTask(context, null)
        }
    }
}
