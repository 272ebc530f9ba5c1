/*
 * Shows a title and a horizontal row of rating icons, and reacts to the rating the user picks. A
 * tap on an icon goes to the view model's submitRating, and the fragment observes the view model's
 * rating events. A ShowQuestion event opens a FeedbackQuestionFragment dialog for that rating, and
 * a ThankYou event swaps the input group for the thank-you view. The dialog's dismissal result
 * then either hides the whole form or shows the thanks. Build the fragment with newInstance so the
 * text and icons_type arguments exist before the lazy fields first read them.
 */
package util.feedbackpresenter

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.FeedbackSettings
import com.calrinor.nl.mobile.payments.shared.feedback.domain.entity.Rating
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.databinding.FeedbackRatingFragmentBinding
import util.extensions.hide
import util.extensions.observe
import util.extensions.show
import util.extensions.withArguments
import util.feedbackquestion.FeedbackQuestionFragment

class FeedbackRatingFragment : Fragment() {

    /**
     * Nullable, so a missing or null text argument just leaves the title empty; NONE locking
     * assumes access only from the main thread.
     */
    private val text by lazy(LazyThreadSafetyMode.NONE) { requireArguments()["text"] as CharSequence? }
    /**
     * Not nullable: a missing or wrongly typed icons_type argument makes the cast throw on first
     * access.
     */
    private val iconsType by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments()["icons_type"] as FeedbackSettings.IconsType
    }

    /**
     * Inflated from the fragment's own layoutInflater; onCreateView hands back this root instead
     * of inflating into the container.
     */
    private val binding by viewBinding { FeedbackRatingFragmentBinding.inflate(layoutInflater) }
    /**
     * The setter stores the value before touching viewModel, so a first access creates the view
     * model with these settings and then also assigns them to it.
     */
    var settings = FeedbackSettings()
        set(value) {
            field = value
            viewModel.settings = value
        }

    val viewModel by viewModel<FeedbackViewModel> {
        parametersOf(settings)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() = binding.apply {
        title.text = text
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        val adapter = RatingAdapter(viewModel::submitRating)
        adapter.submitList(FeedbackRatings.ratingsFor(iconsType))
        recyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        // Each event maps to one outcome: the question dialog for the chosen rating, or the
        // thank-you view straight away.
        observe(viewModel.ratingEventsLive) { event ->
            when (event) {
                is RatingUiEvent.ShowQuestion -> showRatingDialog(event.rating)
                is RatingUiEvent.ThankYou -> showThankYou()
            }
        }
        // The listener is set through FeedbackQuestionFragment's companion and set again on every
        // onViewCreated; true hides the whole form, false shows the thanks.
        with(FeedbackQuestionFragment) { setOnQuestionDismissedListener { success ->
            if (success) hideForm() else showThankYou()
        } }
    }

    private fun showRatingDialog(rating: Rating) {
        // The dialog goes on the parent fragment manager with no tag and receives the same icon
        // type, rating and settings.
        FeedbackQuestionFragment.newInstance(iconsType, rating, settings)
                .show(parentFragmentManager, null)
    }

    private fun showThankYou() = binding.apply {
        animateTransition()
        groupInput.hide()
        thankYou.show()
    }

    private fun hideForm() = binding.apply {
        animateTransition()
        root.hide()
    }

    /**
     * Call this before changing visibility, because beginDelayedTransition records the current
     * layout and animates to the next one at the platform's medium animation time.
     */
    private fun animateTransition() = AutoTransition().run {
        duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        ordering = TransitionSet.ORDERING_TOGETHER
        TransitionManager.beginDelayedTransition(binding.root, this)
    }

    companion object {
        fun newInstance(text: CharSequence?, iconsType: FeedbackSettings.IconsType): FeedbackRatingFragment {
            return FeedbackRatingFragment().withArguments(
                    "text" to text, "icons_type" to iconsType
            )
        }
    }
}
