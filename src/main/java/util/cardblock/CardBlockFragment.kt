/*
 * Shows a bottom sheet where the user confirms blocking a card, renders the state pushed by a
 * Koin-created view model, and reports the outcome to the parent through a fragment result. Taps
 * on close and block go to the view model as BlockAction events; its state LiveData drives the
 * details, loading, success and error views, while its events LiveData decides whether the sheet
 * finishes or posts the result. The succeeded flag, set on success and cleared on error, decides
 * whether a cancel posts the result or only dismisses. The three animator fields are kept so
 * cancelAnimations can stop them on dismissal and in onDestroyView. Callers build the arguments
 * with createArguments and pass them to newInstance.
 */
package util.cardblock

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.binding4.PimDebitCardBlockBinding
import util.extensions.doNothing
import util.extensions.hide
import util.extensions.show
import util.sheet.SecondarySheet
import util.theme.usingEmeraldDayNightTheme

/**
 * A bottom sheet dialog for blocking/suspending a debit card.
 *
 * This fragment manages the UI and state for the card blocking flow, including displaying card
 * details, handling the confirmation action, and showing loading, error, or success states
 */
internal class CardBlockFragment : SecondarySheet() {

    /**
     * The four argument values are passed in this order; since each getter uses requireNotNull, a
     * missing key makes the first access to viewModel throw IllegalArgumentException.
     */
    private val viewModel: BlockDebitCardViewModel by viewModel {
        parametersOf(
            iban,
            cardName,
            cardPassNr,
            paymentInstrumentId
        )
    }
    /**
     * Inflated from the themed context returned by usingEmeraldDayNightTheme on the activity, not
     * from the fragment's own inflater, so the layout takes that theme.
     */
    private val binding: PimDebitCardBlockBinding by viewBinding {
        val themedContext = requireActivity().usingEmeraldDayNightTheme()
        PimDebitCardBlockBinding.inflate(LayoutInflater.from(themedContext))
    }
    /**
     * Holds the running cross-fade so a later crossFade call or cancelAnimations can stop it.
     */
    private var fadeAnimator: Animator? = null
    private var loadingAnimatorSet: AnimatorSet? = null
    private var heightAnimator: ValueAnimator? = null
    /**
     * True from showSuccess until a later showError; finish and onCancel read it to choose between
     * posting the result and a plain dismiss.
     */
    private var succeeded: Boolean = false

    /**
     * Read from arguments on every access rather than cached; a missing key throws with the given
     * message.
     */
    private val iban: String
        get() = requireNotNull(arguments?.getString(IBAN_KEY)) {
            "A cardIban should be provided"
        }

    private val cardName: String
        get() = requireNotNull(arguments?.getString(CARD_NAME_KEY)) {
            "A cardName should be provided"
        }

    private val cardPassNr: String
        get() = requireNotNull(arguments?.getString(CARD_PASS_NR_KEY)) {
            "A cardPassNr should be provided"
        }

    private val paymentInstrumentId: String
        get() = requireNotNull(arguments?.getString(PAYMENT_INSTRUMENT_ID_KEY)) {
            "A paymentInstrumentId should be provided"
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupClickListeners also calls setContent, so the layout is in place before
        // observeViewModel can deliver the first state.
        setupClickListeners()
        observeViewModel()
    }

    private fun setupClickListeners() {
        setContent(binding.root)
        // Neither tap is handled here; the fragment reacts only through the state and events the
        // view model then publishes.
        closeButton.setOnClickListener { viewModel.handleEvent(BlockAction.Cancel) }
        binding.blockButton.setOnClickListener { viewModel.handleEvent(BlockAction.Confirm) }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner so updates stop when the view is destroyed and start again on
        // a recreated view.
        viewModel.state.observe(viewLifecycleOwner) { state -> handleState(state) }
        viewModel.events.observe(viewLifecycleOwner) { event -> handleSuspension(event) }
    }

    /**
     * Cancelled goes through finish, which still posts the result if succeeded is true; Confirmed
     * posts the result without checking the flag.
     */
    private fun handleSuspension(event: SuspensionResult) {
        when (event) {
            SuspensionResult.Cancelled -> finish()
            SuspensionResult.Confirmed -> sendSuspensionResult()
        }
    }

    private fun handleState(state: BlockState) {
        when (state) {
            is BlockState.CardDetails -> showCardDetails(state)
            BlockState.Loading -> showLoading()
            BlockState.Success -> showSuccess()
            is BlockState.Error -> showError()
        }
    }

    private fun showCardDetails(state: BlockState.CardDetails) {
        with(binding.largeCardView) {
            applyTextAppearance()
            // Groups the IBAN characters in fours for display; a null from groupInFours leaves the
            // field empty.
            iban = CardNumberFormatter.groupInFours(state.cardIban).orEmpty()
            cardName = state.cardName
            pasNr = state.cardPassNr
        }
        // Re-enables the block button once details are shown.
        this@CardBlockFragment.setContentEnabled(true)
    }

    private fun showSuccess() {
        // Unlock the UI
        this@CardBlockFragment.setContentEnabled(true)
        closeButton.isEnabled = true
        // Set before the animation so a cancel while it plays still posts the result.
        succeeded = true

        // Switch from the loading container to the success container
        crossFade(binding.linearLayoutSuccessContainer, binding.linearLayoutLoadingContainer)

        // Play the animation up to 30% of its progress
        binding.successSpinner.setMaxProgress(0.3f)
        binding.successSpinner.playAnimation()

        binding.successSpinner.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) = doNothing()
            override fun onAnimationEnd(p0: Animator) {
                // Completed is sent only when the capped animation ends; the fragment then reacts
                // through the events LiveData.
                viewModel.handleEvent(BlockAction.Completed)
            }

            override fun onAnimationCancel(p0: Animator) = doNothing()
            override fun onAnimationRepeat(p0: Animator) = doNothing()
        })
    }

    private fun showLoading() {
        // Disables both buttons so no second Confirm or Cancel tap reaches the view model while
        // the request runs.
        setContentEnabled(false)
        closeButton.isEnabled = false
        binding.loadingSpinner.playAnimation()

        // Set up the Loading Title (Appears after 5 seconds)
        loadingAnimatorSet = AnimatorSet().apply {
            // The title is made visible when the fade starts, after the 5000 ms delay, then fades
            // from 0 to 1 over 500 ms, so it is fully shown 5.5 s after loading begins.
            play(ObjectAnimator.ofFloat(binding.loadingStatusTitleTextView, View.ALPHA, 0f, 1f).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        binding.loadingStatusTitleTextView.show()
                    }

                    override fun onAnimationCancel(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                })
            })
            startDelay = 5000
            duration = 500
            start()
        }

        // Height Animation
        heightAnimator =
            ValueAnimator.ofInt(binding.initialStateContainer.height, binding.linearLayoutLoadingContainer.height).apply {
                // Each frame writes the animated height into the layout params and reassigns them
                // so the layout is redone; the start and end heights are read when showLoading
                // runs, and a view not yet laid out reports 0.
                addUpdateListener { valueAnimator ->
                    val lp = binding.blockInitialStateContainer.layoutParams
                    lp.height = valueAnimator.animatedValue as Int
                    binding.blockInitialStateContainer.layoutParams = lp
                }

                addListener(object : Animator.AnimatorListener {
                    // At the start the loading container is shown and exposed to accessibility
                    // services while the initial container's subtree is hidden from them.
                    override fun onAnimationStart(p0: Animator) {
                        // Keep the initial title in the tree but invisible to TalkBack during the transition
                        binding.initialStateContainer.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                        binding.linearLayoutLoadingContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        binding.linearLayoutLoadingContainer.show()
                    }

                    override fun onAnimationCancel(p0: Animator) = doNothing()
                    override fun onAnimationRepeat(p0: Animator) = doNothing()
                    override fun onAnimationEnd(p0: Animator) {
                        // Handover accessibility focus cleanly
                        binding.initialStateContainer.importantForAccessibility =
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                        binding.linearLayoutLoadingContainer.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        // The initial container is hidden only after the height change ends.
                        binding.initialStateContainer.hide()
                    }
                })
                start()
            }

        // Fade out the initial state container
        binding.initialStateContainer.animate().alpha(0f).start()
    }

    private fun setContentEnabled(enabled: Boolean) {
        // Toggles only the block button; callers set closeButton themselves.
        binding.blockButton.isEnabled = enabled
    }

    private fun showError() {
        setContentEnabled(true)
        closeButton.isEnabled = true
        // Clearing the flag makes a later cancel dismiss without posting a result.
        succeeded = false
    }

    private fun finish() {
        // Only send the result if the user successfully completed the process
        if (succeeded) {
            // Returns because sendSuspensionResult already cancels animations and dismisses.
            sendSuspensionResult()
            return
        }

        // For any preceding state (cancelling or erroring), just cancel animations and dismiss
        cancelAnimations()
        dismiss()
    }

    private fun sendSuspensionResult() {
        // Only true is ever posted under SUSPENSION_REQUEST_KEY; a flow that ends without success
        // posts nothing, so the parent sees no result at all.
        setFragmentResult(
            SUSPENSION_REQUEST_KEY,
            bundleOf(
                SUCCESS_SUSPENSION_BUNDLE to true
            )
        )
        cancelAnimations()
        dismiss()
    }

    private fun cancelAnimations() {
        // Safe calls are needed because these animators stay null until showLoading or crossFade
        // has run.
        loadingAnimatorSet?.cancel()
        fadeAnimator?.cancel()
        heightAnimator?.cancel()
    }

    /**
     * Called when the dialog is cancelled, such as by back press or an outside tap; takes the same
     * two routes as finish.
     */
    override fun onCancel(dialog: DialogInterface) {
        when (succeeded) {
            true -> sendSuspensionResult()
            false -> finish()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(
            DialogInterface.OnShowListener {
                // design_bottom_sheet is the Material Components container that holds the sheet
                // content.
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                BottomSheetBehavior.from(bottomSheet).apply {
                    // Peek height is set to the fragment view's current height so the collapsed
                    // sheet shows the whole content; if the view is null the default peek stays.
                    view?.height?.let {
                        peekHeight = it
                    }
                }
            }
        )
        return dialog
    }

    /**
     * Smoothly transitions between two views using a cross-fade animation.
     *
     * @param showView The view that should appear.
     * @param hideView The view that should disappear (can be null).
     */
    private fun crossFade(showView: View, hideView: View?) {
        // Stops any earlier cross-fade first so two fades never drive the same views at once.
        fadeAnimator?.cancel()

        if (hideView == null) {
            showView.hide()
            return
        }

        // When the fade-out ends, hideView is hidden; on cancel it is hidden and showView forced
        // opaque, so an interrupted fade still lands in its final state.
        val fadeOut: Animator = ObjectAnimator.ofFloat(hideView, View.ALPHA, 1f, 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {
                    hideView.hide()
                }

                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {
                    hideView.hide()
                    showView.alpha = 1f
                }
                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
        }

        // showView is made visible only when its fade starts, and forced to alpha 1 if cancelled.
        val fadeIn: Animator = ObjectAnimator.ofFloat(showView, View.ALPHA, 0f, 1f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) { showView.show() }
                override fun onAnimationCancel(p0: Animator) {}
                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {
                    showView.alpha = 1f
                }
                override fun onAnimationEnd(p0: Animator) {}
                override fun onAnimationRepeat(p0: Animator) {}
                override fun onAnimationStart(p0: Animator) {}
            })
        }

        // The set's 500 ms duration is applied to both child animators, which run in parallel.
        fadeAnimator = AnimatorSet().apply {
            playTogether(fadeOut, fadeIn)
            duration = 500
            start()
        }
    }

    override fun onDestroyView() {
        // Cancelled before super so no listener touches binding views after the view is gone.
        cancelAnimations()
        super.onDestroyView()
    }

    companion object {
        private const val SUSPENSION_REQUEST_KEY = "SUSPENSION_REQUEST_KEY"
        private const val SUCCESS_SUSPENSION_BUNDLE = "SUCCESS_SUSPENSION_BUNDLE"
        private const val IBAN_KEY = "IBAN_KEY"
        private const val CARD_NAME_KEY = "CARD_NAME_KEY"
        private const val CARD_PASS_NR_KEY = "CARD_PASS_NR_KEY"
        private const val PAYMENT_INSTRUMENT_ID_KEY = "PAYMENT_INSTRUMENT_ID_KEY"

        /**
         * The bundle is stored as given; a null bundle is accepted here but the argument getters
         * throw on first use.
         */
        fun newInstance(bundle: Bundle?): CardBlockFragment {
            return CardBlockFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Builds the bundle newInstance expects, with one string under each key the getters read.
         */
        fun createArguments(
            cardIban: String,
            cardName: String,
            cardPassNr: String,
            paymentInstrumentId: String
        ): Bundle {
            return bundleOf(
                IBAN_KEY to cardIban,
                CARD_NAME_KEY to cardName,
                CARD_PASS_NR_KEY to cardPassNr,
                PAYMENT_INSTRUMENT_ID_KEY to paymentInstrumentId
            )
        }
    }
}
