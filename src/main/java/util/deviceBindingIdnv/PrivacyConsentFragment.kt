/*
 * Shows a privacy consent screen for device binding, with its content driven by
 * PrivacyConsentViewModel. Button and link taps are forwarded to the view model as
 * IdentifierAction events, some of which carry the registration payload read from the fragment
 * arguments. Each PrivacyConsentState the fragment observes is rendered into a state layout: an
 * error with a retry button, a loading animation, or the filled consent content. URL events from
 * the view model are opened with launchUrl. Observers are set up in onViewCreated before the Retry
 * and Reset events are sent.
 */
package util.deviceBindingIdnv

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import util.binding4.PrivacyConsentFragmentBinding
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.google.android.material.appbar.MaterialToolbar
import util.action3.IdentifierAction
import util.binding6.HasScanViewModel
import util.binding6.IdnvScreen
import util.binding6.ScreenEvent
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.launchUrl
import util.extensions.setMargins
import util.navigation15.PrivacyAction
import util.result2.PrivacyConsentState
import util.state2.EmeraldButtonSpec
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.UiText
import util.ui2.PrivacyConsentViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Implements IdnvScreen by exposing the view model as holder, the binding's toolbar as toolbar and
 * its close button as rootView.
 */
class PrivacyConsentFragment :
    Fragment(),
    IdnvScreen {

    // Navigation payload passed in the fragment arguments
    private val registrationData: RegistrationValue by lazy(LazyThreadSafetyMode.NONE) {
        // The lazy has no locking, so it must be read on one thread only. In this code it is read
        // only inside the click listeners, so missing arguments or a missing payload throw
        // IllegalArgumentException on the first tap, not when the fragment opens.
        val args = requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }
        requireNotNull(args.getParcelable<RegistrationValue>("navigation_payload")) {
            "Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided"
        }
    }

    override val holder: HasScanViewModel get() = viewModel
    val viewModel: PrivacyConsentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolved through Koin with no qualifier or parameters on first access, which happens in
        // onViewCreated or when holder is read.
        getViewModel(PrivacyConsentViewModel::class, null, null)
    }
    private val binding by viewBinding { PrivacyConsentFragmentBinding.inflate(idnVInflater()) }

    override val toolbar: MaterialToolbar get() = binding.toolbar
    override val rootView: ImageButton get() = binding.close

    /**
     * Returns the root of the already inflated binding; the inflater and container passed in are
     * not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onIdnVFragmentViewCreated(view)

        with(binding) {
            continueButton.setOnClickListener {
                viewModel.handleEvent(IdentifierAction.Continue(registrationData))
            }
            identifier.setOnClickListener {
                viewModel.handleEvent(IdentifierAction.IdentifierChoice(registrationData))
            }
        }

        // Handles one-shot URL events: a null content result is ignored, otherwise the URL is
        // launched.
        viewModel.urlEvent.observe(viewLifecycleOwner) {
            when (val event = it.getContentIfNotHandled()) {
                is PrivacyAction.OpenPrivacyUrl -> launchUrl(event.url)
                null -> doNothing()
            }.exhaustive
        }
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Start shows the loading-error layout. Its button sends Reset, and the toolbar
                // close forwards NavigationClick to the nested view model.
                PrivacyConsentState.Start -> binding.stateLayout.showErrorWithButton(
                    image = ImageSpec.LottieAnimation(R.raw.feedback_alert),
                    title = UiText.StringResourceText(R.string.deviceBinding_privacyConsent_loadingError_title),
                    subtitle = UiText.StringResourceText(R.string.deviceBinding_privacyConsent_loadingError_subtitle),
                    buttonSpec = EmeraldButtonSpec(
                        text = UiText.StringResourceText(R.string.deviceBinding_privacyConsent_loadingError_button),
                        onClickAction = { viewModel.handleEvent(IdentifierAction.Reset) }
                    ),
                    toolbarClosingAction = { viewModel.viewModel.onEvent(ScreenEvent.NavigationClick) }
                )

                // Prompt shows the loading animation on the theme's emeraldBackground.
                PrivacyConsentState.Prompt -> binding.stateLayout.showLoading(
                    background = ColorSpec.ThemeAttribute(R.attr.emeraldBackground),
                    image = ImageSpec.LottieAnimation(R.raw.feedback_loadingindicator_loading)
                )

                is PrivacyConsentState.Success -> {
                    // The content is filled before the success layout is shown.
                    renderContentState(state)
                    binding.stateLayout.showSuccess()
                }
            }.exhaustive
        }

        adjustForFontScale()

        // Sent after both observers are registered, Retry first and then Reset.
        viewModel.handleEvent(IdentifierAction.Retry)
        viewModel.handleEvent(IdentifierAction.Reset)
    }

    private fun renderContentState(state: PrivacyConsentState.Success) {
        with(binding) {
            bottomTitle.text = state.privacyConsentTitle
            bottomHeader.text = state.privacyConsentBody
            continueButton.text = state.privacyConsentButton
            // Needed for the ClickableSpan below to receive taps on the link text.
            link.movementMethod = LinkMovementMethod.getInstance()

            val consentText = SpannableString(state.privacyConsentPrivacyStatement)
            val privacyClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Tapping the linked range sends Cancel to the view model.
                    viewModel.handleEvent(IdentifierAction.Cancel)
                }
            }
            // With no range, the statement is shown as plain text without an underline or tap
            // handling.
            state.urlClickRange?.let { clickRange ->
                consentText.setSpan(
                    UnderlineSpan(),
                    clickRange.start,
                    clickRange.endInclusive,
                    0
                )
                consentText.setSpan(
                    privacyClickableSpan,
                    clickRange.start,
                    clickRange.endInclusive,
                    0
                )
            }
            link.text = consentText
        }
    }

    private fun adjustForFontScale() {
        // For example, a font scale of 1.3 removes the identifier's bottom margin; at 1.0 or
        // below, the margin from the layout stays.
        if (resources.configuration.fontScale > 1.0f) {
            binding.identifier.setMargins(bottom = 0)
        }
    }
}
