/*
 * Shows an error screen for direct signing with an animated icon, an error message and an optional
 * button. Once the view exists, it sends ShowScreen with its arguments to the ScreenRouter and
 * then observes that router's events. An OnShowScreen event supplies the button text resource and
 * the ErrorType, and the ErrorType's errorTextResId sets the message. Tapping the button sends
 * QuitSigning to QuitNavigation, and every RouteInfo that QuitNavigation emits is launched.
 * CloseScreen goes to the router from onResumed.
 */
package util.directsigning

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryFragmentUiState.ErrorType
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.directsigning2.QuitNavigator
import util.directsigning2.QuitNavigator.QuitRoute.QuitSigning
import util.enrollment.SigningMetadata
import util.extensions.launch
import util.parcel.BundleHelper
import util.routing2.QuitNavigation
import util.routing3.ScreenRouter
import util.screen.ErrorScreenState
import util.screen.ScreenRoute.ScreenAction.CloseScreen
import util.screen.ScreenRoute.ScreenAction.ShowScreen

class DirectSigningErrorFragment : BaseFragment(), View.OnClickListener {
    /**
     * Each getter looks the view up on every access through requireView, so reading it before
     * onViewCreated or after the view is destroyed throws IllegalStateException.
     */
    private val inappsigning_empty_icon: ImageView get() = requireView().findViewById(R.id.inappsigning_empty_icon)
    private val button_signInBrowser: TextView? get() = requireView().findViewById(R.id.button_signInBrowser)
    private val inappsigning_error_text: TextView get() = requireView().findViewById(R.id.inappsigning_error_text)

    private val errorViewModel by inject<ScreenRouter> { parametersOf(this) }

    private val actionViewModel by inject<QuitNavigation> { parametersOf(activity) }

    companion object {

        fun newInstance(bundle: Bundle?): DirectSigningErrorFragment {
            val fragment = DirectSigningErrorFragment()
            // The bundle is used as it is; it carries signing data and an error type only if it
            // was built with createArguments, and null leaves the fragment without arguments.
            fragment.arguments = bundle
            return fragment
        }

        // Reuses the given bundle when present, otherwise starts a new one
        fun createArguments(bundle: Bundle?, signingData: SigningMetadata?, errorType: ErrorType): Bundle {
            val arguments = bundle ?: Bundle()
            arguments.putParcelable("EXTRA_BUNDLE_SIGNING_DATA", signingData)
            BundleHelper.putEnum(arguments, errorType, "EXTRA_BUNDLE_ERROR_TYPE")
            return arguments
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments go to the router before the observers in observeViewModels are attached.
        errorViewModel.navigate(ShowScreen(arguments))
        observeViewModels()
    }

    private fun renderError(@StringRes buttonTextId: Int, errorType: ErrorType) {
        with(inappsigning_empty_icon) {
            (drawable as AnimationDrawable).let {
                it.stop()
                it.start()
            }
        }
        // The layout may lack this button, and then only the icon and the text are updated.
        button_signInBrowser?.also {
            it.setOnClickListener(this)
            it.text = getString(buttonTextId)
        }
        inappsigning_error_text.also {
            it.text = getString(errorType.errorTextResId)
        }
    }

    private fun observeViewModels() {
        // Using the view lifecycle removes these observers when the view is destroyed, so a
        // recreated view does not end up with duplicate observers; events other than OnShowScreen
        // are ignored.
        errorViewModel.getEvents().observe(viewLifecycleOwner, Observer { state: ErrorScreenState ->
            when (state) {
                is ErrorScreenState.OnShowScreen -> renderError(state.buttonTextId, state.errorType)
            }
        })

        actionViewModel.getRoutes().observe(viewLifecycleOwner, Observer { routeInfo: QuitNavigator.RouteInfo ->
            launch {
                routeInfo.intent
            }
        })
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so the tap is ignored.
        when (v?.id) {
            R.id.button_signInBrowser -> {
                actionViewModel.navigate(QuitSigning(arguments))
            }
        }
    }

    /**
     * CloseScreen is sent every time this BaseFragment hook runs.
     */
    override fun onResumed() {
        errorViewModel.navigate(CloseScreen)
    }

    override fun getLayoutId(): Int
        = R.layout.inappsigning_error_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
