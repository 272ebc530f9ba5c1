/*
 * Shows a feedback question bottom sheet for a given rating: the user types text, the view model
 * reports text ranges to highlight and whether the question is done, and the sheet reacts. The
 * arguments written by newInstance feed lazy properties that also configure the view model, so
 * they are read only after the arguments exist. Text edits and button taps go to the view model.
 * Its uiState switches between the input and success layouts, while its one-off events dismiss the
 * dialog, publish a submitted flag as a fragment result, or hide the keyboard.
 */
package util.feedbackquestion

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spanned
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.shared.feedback.databinding.FeedbackQuestionFragmentBinding
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings.IconsType
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import com.calrinor.nl.mobile.payments.shared.feedback.presentation.widget.WaveUnderlineSpan
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.extensions.dPtoPx
import util.extensions.hideKeyboard
import util.extensions.observe
import util.extensions.addTextChangeListener
import util.extensions.resolveAttributeToColorOrNull
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.withArguments
import com.calrinor.nl.mobile.payments.R
import util.feedbackpresenter.FeedbackRatings
import util.sheet.PrimarySheet

internal class FeedbackQuestionFragment : PrimarySheet() {

    /**
     * Koin receives rating and then feedbackSettings as positional parameters, so this order must
     * match the view model's definition; both values are read from the arguments on the first
     * access of viewModel.
     */
    val viewModel: FeedbackQuestionViewModel by viewModel {
        parametersOf(rating, feedbackSettings)
    }
    private val binding: FeedbackQuestionFragmentBinding by viewBinding { FeedbackQuestionFragmentBinding.inflate(layoutInflater) }
    /**
     * The keys here must match those written by newInstance, and a missing or differently typed
     * value fails the cast. LazyThreadSafetyMode.NONE assumes access only from the main thread.
     */
    private val feedbackSettings: FeedbackSettings by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get("feedback_settings") as FeedbackSettings }
    private val rating: Rating by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get("rating") as Rating }
    private val iconsType: IconsType by lazy(LazyThreadSafetyMode.NONE) { requireArguments().get("icons_type") as IconsType }
    /**
     * Holds exactly the spans added by highlightMatches, so that only those are removed on the
     * next update and any other spans in the text stay untouched.
     */
    private val highlightSpans = mutableListOf<Any>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setContent(binding.root)

        setupInput()
        observeViewModel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Expansion waits until the dialog is shown, because the sheet container is looked up on
        // the dialog at that point.
        dialog.setOnShowListener { expandBottomSheet(dialog) }
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // The close button and any other cancellation pass through here, so the view model is
        // reset on every cancel. A dismiss driven by the Dismissed event does not go through
        // onCancel.
        viewModel.reset()
    }

    private fun setupInput() = binding.apply {
        editText.addTextChangeListener { viewModel.setInput(it) }

        primaryButton.apply {
            text = resources.getString(R.string.feedback_send)
            setOnClickListener { viewModel.sendFeedback() }
        }

        closeButton.apply {
            contentDescription = getString(R.string.feedback_close)
            // Uses cancel() rather than dismiss() so that onCancel runs and resets the view model.
            setOnClickListener { dialog?.cancel() }
        }
    }

    private fun observeViewModel() {
        // uiState drives the lasting layout, while eventLiveData carries single actions.
        observe(viewModel.uiState) { handleState(it) }
        observe(viewModel.eventLiveData) { handleResult(it) }
    }

    private fun handleState(state: QuestionState) = when (state) {
        is QuestionState.Input -> showMatches(state)
        is QuestionState.Done -> showSuccess()
    }

    /**
     * SetResult forwards the flag to listeners registered through setOnQuestionDismissedListener,
     * and ShowInput only hides the keyboard of the input group.
     */
    private fun handleResult(result: QuestionResult) = when (result) {
        is QuestionResult.Dismissed -> dialog?.dismiss()
        is QuestionResult.SetResult -> publishResult(result.isSubmitted)
        is QuestionResult.ShowInput -> binding.groupInput.hideKeyboard()
    }

    private fun showMatches(state: QuestionState.Input) {
        binding.ratingList.run {
            // Each Input state installs a fresh horizontal layout manager and adapter, built from
            // the rating in the arguments and the icon list for iconsType.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            val ratingAdapter = FeedbackRatingAdapter(rating).apply { submitList(FeedbackRatings.ratingsFor(iconsType)) }
            adapter = ratingAdapter
            // Inserts the localized name of the chosen rating into the list's summary description.
            contentDescription = resources.getString(R.string.feedback_ratings_description, resources.getString(rating.accessibilityResId))
        }

        binding.groupInput.show()
        binding.groupSuccess.setVisibleOrGone()

        primaryButton.show()
        secondaryButton.setVisibleOrGone()

        highlightMatches(state.matches)
    }

    private fun showSuccess() {
        // Must run before the visibility changes below, so that the delayed transition records the
        // starting layout and animates toward the success group.
        beginTransition()

        binding.groupInput.setVisibleOrGone()
        binding.groupSuccess.show()

        primaryButton.setVisibleOrGone()
        secondaryButton.setVisibleOrGone()
        closeButton.setVisibleOrGone()
    }

    /**
     * Animates inside the parent of the fragment view. If the view is gone or its parent is not a
     * ViewGroup, the changes apply without animation.
     */
    private fun beginTransition() {
        (view?.parent as? ViewGroup)?.let { viewGroup ->
            val transition = AutoTransition().apply {
                duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                // ORDERING_TOGETHER runs the fades and the bounds changes at the same time,
                // instead of in AutoTransition's default sequence.
                ordering = TransitionSet.ORDERING_TOGETHER
            }
            TransitionManager.beginDelayedTransition(viewGroup, transition)
        }
    }

    private fun highlightMatches(matches: List<IntRange>) {
        binding.editText.apply {
            val editable = editableText
            // Falls back to red when the theme does not resolve the highlight attribute.
            val color = this@FeedbackQuestionFragment.resolveAttributeToColorOrNull(R.attr.feedback_highlight_color) ?: Color.RED
            // Removes the previous spans first, so highlights from earlier states do not pile up.
            highlightSpans.forEach { editable.removeSpan(it) }
            highlightSpans.clear()

            matches.forEach { range ->
                val span = WaveUnderlineSpan(color, resolveColor(WAVE_HEIGHT), resolveColor(WAVE_LENGTH))
                highlightSpans.add(span)
                // IntRange is inclusive but setSpan takes an exclusive end, hence the +1: the
                // range 2..5 becomes setSpan(2, 6). INCLUSIVE_INCLUSIVE stretches the span over
                // text typed at either edge until the next update.
                editable.setSpan(span, range.first, range.last + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        }
    }

    private fun publishResult(isSubmitted: Boolean) {
        // The flag is stored under the same key that is used as the request key, which is what
        // setOnQuestionDismissedListener reads back.
        setFragmentResult(KEY_SUBMITTED, bundleOf(KEY_SUBMITTED to isSubmitted))
    }

    private fun expandBottomSheet(dialog: Dialog) {
        view?.run {
            // The sheet is sized right away only when the view has been laid out and no layout is
            // pending. Otherwise sizing waits for the next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                // Don't add another layout change listener if not necessary.
                val behavior = BottomSheetBehavior.from(dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet))
                // Requests the largest possible peek height, animated, with fit-to-contents
                // switched on.
                behavior.setPeekHeight(Int.MAX_VALUE, true)
                behavior.isFitToContents = true
            } else {
                // Apply once the next layout pass has finished.
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so the sizing runs only once and not
                        // on every later layout.
                        v.removeOnLayoutChangeListener(this)
                        val behavior = BottomSheetBehavior.from(dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet))
                        behavior.setPeekHeight(Int.MAX_VALUE, true)
                        behavior.isFitToContents = true
                    }
                })
            }
        }
    }

    /**
     * Converts a dp amount to pixels. It gives each underline a wave height of 1 dp and a length
     * of 3 dp, and it throws if the fragment is detached, because requireContext does.
     */
    fun resolveColor(rawValue: Int) = requireContext().dPtoPx(rawValue)

    companion object {
        private const val WAVE_HEIGHT = 1
        private const val WAVE_LENGTH = 3
        private const val KEY_SUBMITTED = "submitted"

        // Stores the three values under the keys that the lazy properties read back.
        fun newInstance(iconsType: IconsType, rating: Rating, feedbackSettings: FeedbackSettings): FeedbackQuestionFragment {
            return FeedbackQuestionFragment().withArguments(
                "rating" to rating,
                "feedback_settings" to feedbackSettings,
                "icons_type" to iconsType
            )
        }

        fun Fragment.setOnQuestionDismissedListener(onResult: (Boolean) -> Unit) {
            // Listens through the receiver's parent fragment manager, so that manager must be the
            // one that hosts this sheet. A bundle without the flag reads as false.
            setFragmentResultListener(KEY_SUBMITTED) { _, bundle -> onResult(bundle.getBoolean(KEY_SUBMITTED)) }
        }
    }
}
