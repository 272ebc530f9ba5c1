/*
 * Runs the debit card unblock screen. On view creation it watches the view model's state and
 * navigation streams, shows a loading or error content state, and opens the signing basket flow
 * once signing items arrive. The three arguments (payment instrument id, finish intent and close
 * intent) must be packed by createArguments and attached by createFragment; reading a missing one
 * throws IllegalArgumentException. The finish intent is wrapped in a success result screen that
 * becomes the signing flow's primary intent, and the close intent is both its secondary and its
 * fallback. The toolbar's navigation button sends Close through the view model, which comes back
 * as a navigation event that finishes the activity.
 */
package com.calrinor.nl.mobile.payments.modules.pim.detail.unblock.ui

import android.content.Intent
import androidx.core.os.bundleOf
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.settings.shared.simpleresultscreen.SimpleResultActivity
import com.calrinor.nl.mobile.payments.modules.settings.shared.simpleresultscreen.SimpleResultContent
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import kotlin.LazyThreadSafetyMode
import util.binding4.PimDebitCardUnblockBinding
import util.logout.LogoutErrorHandler
import util.signing2.SigningFlowHeader
import util.state2.ColorChoice
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.usingEmeraldDayNightTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DebitCardUnblockFragment : Fragment() {

    /**
     * Inflated with an inflater from the activity wrapped by usingEmeraldDayNightTheme, so the
     * layout gets that theme whatever inflater onCreateView receives.
     */
    private val binding by viewBinding {
        PimDebitCardUnblockBinding.inflate(
            LayoutInflater.from(requireActivity().usingEmeraldDayNightTheme())
        )
    }

    // Resolves the view model with the payment instrument id as its parameter
    private val viewModel: PimDebitCardUnblockViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // paymentInstrumentId is read only when the view model is first created, in onViewCreated.
        // A missing argument therefore throws there. LazyThreadSafetyMode.NONE relies on access
        // from the main thread only.
        getViewModel(PimDebitCardUnblockViewModel::class, null) { org.koin.core.parameter.parametersOf(paymentInstrumentId) }
    }

    /**
     * Reads the arguments bundle on every access and caches nothing.
     */
    private val paymentInstrumentId: String
        get() {
            return arguments?.getString(ARGUMENT_PAYMENT_INSTRUMENT_ID)
                ?: throw IllegalArgumentException("paymentInstrumentId should be provided")
        }

    /**
     * Passed to the success result screen that is built in showSigningFlow.
     */
    private val finishIntent: Intent
        get() {
            return arguments?.getParcelable<Intent>(ARGUMENT_FINISH_INTENT)
                ?: throw IllegalArgumentException("finishIntent should be provided")
        }

    /**
     * Used as both the secondary and the fallback intent of the signing flow header.
     */
    private val closeIntent: Intent
        get() {
            return arguments?.getParcelable<Intent>(ARGUMENT_CLOSE_INTENT)
                ?: throw IllegalArgumentException("closeIntent should be provided")
        }

    /**
     * The first access to binding here triggers the inflation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are tied to viewLifecycleOwner, so they detach when the view is
        // destroyed. The view model's init has already set Loading, so the first observe shows the
        // loader.
        viewModel.state.observe(viewLifecycleOwner, Observer { handleState(it) })
        viewModel.navigation.observe(viewLifecycleOwner, Observer { handleNavigation(it) })

        // Close is not handled locally: the view model echoes it back as NavigationEvent.Close,
        // and handleNavigation then finishes the activity.
        binding.toolbar.setNavigationOnClickListener { viewModel.onEvent(ViewEvent.Close) }
    }

    /**
     * Used as a when expression, so the compiler forces a branch for every ViewState subclass.
     */
    private fun handleState(state: ViewState) = when (state) {
        is ViewState.Loading -> showLoading()
        is ViewState.Error -> showEmptyState()
    }

    /**
     * Opening the signing flow starts another activity without finishing this one. Only Close ends
     * the host activity.
     */
    private fun handleNavigation(event: NavigationEvent) = when (event) {
        is NavigationEvent.Close -> requireActivity().finish()
        is NavigationEvent.OpenSigningScreen -> showSigningFlow(event.basketItemsInstructions)
    }

    /**
     * A titleAnimationDelay of 0 shows the loading title at once.
     */
    private fun showLoading() {
        binding.contentStateLayout.showState(
            ContentState.Loading(
                titleSpec = EmeraldTextViewSpec(
                    text = UiText.StringResourceText(R.string.profile_label_blockloading),
                    textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
                ),
                titleAnimationDelay = 0
            )
        )
    }

    /**
     * The exception held in ViewState.Error is not read, so the layout gets a default
     * ContentState.Error.
     */
    private fun showEmptyState() {
        binding.contentStateLayout.showState(
            ContentState.Error()
        )
    }

    /**
     * Only the first entry of signingItems.items is submitted. An empty list throws
     * IndexOutOfBoundsException here.
     */
    private fun showSigningFlow(signingItems: SigningItems) {
        // The callback is passed to the signing activity, and its deviceId becomes the header's
        // body text.
        val method = signingItems.callback
        val signingData = SigningSubmission(signingItems.items[0])
        val unblockCardData = SimpleResultContent(
            lottieResId = R.raw.feedback_success,
            titleResId = R.string.profile_label_unblockloading,
            bodyResId = R.string.profile_dialog_unblockbodysuccess,
        )

        val context = requireContext()
        // The success result screen receives finishIntent and is set as the header's primary
        // intent below.
        val cardStatusIntent = SimpleResultActivity.getStartIntent(context, unblockCardData, finishIntent)
        // The header cannot be dismissed, and LogoutErrorHandler is its signing handler. A
        // quantity of 1 selects the singular form of the plural message.
        val header = SigningFlowHeader.Builder()
            .setPrimaryIntent(cardStatusIntent)
            .setSecondaryIntent(closeIntent)
            .setFallbackIntent(closeIntent)
            .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
            .setButtonText(context.getString(R.string.tasklist_dialog_signingSomeFailed))
            .setMessage(
                context.resources.getQuantityString(
                    R.plurals.tasklist_dialog_signingFailed,
                    1
                )
            )
            .setBodyText(method.deviceId)
            .setFooterText(context.getString(R.string.profile_label_signingtitle))
            .setDismissible(false)
            .setSigningHandler(LogoutErrorHandler())
            .build()
        startActivity(SigningBasketFlowActivity.getStartIntent(context, method, header, signingData))
    }

    companion object FragmentFactory {

        private const val ARGUMENT_PAYMENT_INSTRUMENT_ID = "PAYMENT_INSTRUMENT_ID"
        private const val ARGUMENT_FINISH_INTENT = "FINISH_INTENT"
        private const val ARGUMENT_CLOSE_INTENT = "CLOSE_INTENT"

        /**
         * Attaches the bundle unchanged. It must come from createArguments, or the argument
         * getters throw.
         */
        fun createFragment(bundle: Bundle): DebitCardUnblockFragment {
            return DebitCardUnblockFragment().apply { arguments = bundle }
        }

        /**
         * Packs the three values under the private keys that the fragment's getters read back.
         */
        fun createArguments(
            paymentInstrumentId: String,
            finishIntent: Intent,
            closeIntent: Intent
        ): Bundle {
            return bundleOf(
                ARGUMENT_PAYMENT_INSTRUMENT_ID to paymentInstrumentId,
                ARGUMENT_FINISH_INTENT to finishIntent,
                ARGUMENT_CLOSE_INTENT to closeIntent
            )
        }
    }
}
