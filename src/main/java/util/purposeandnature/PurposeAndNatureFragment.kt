/*
 * The fragment renders the shared purpose and nature states into its binding and wires the toolbar
 * and cancel buttons, while observePurposeAndNature does the setup that other fragments can reuse.
 * That helper takes the onboarding flow scope from Koin, gets the activity-wide view model and the
 * internal router from it, sends view model events to the router and router intents into fragment
 * navigation, and then asks for the current question. observeNew decides which LiveData values
 * count as new.
 */
package util.purposeandnature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureModule
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureSharedViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.ViewEvent
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import util.binding4.PurposeAndNatureBinding
import util.extensions.getStringOrEmpty
import util.navigation6.NavigationSource
import util.onboardingscope.OnboardingScopeManager

/**
 * Shows a yes/no purpose and nature question; its two options are the left and right buttons.
 */
class PurposeAndNatureFragment : Fragment() {

    /**
     * Built from the fragment's own layoutInflater, not the inflater passed to onCreateView, which
     * only returns this binding's root.
     */
    private val binding by viewBinding { PurposeAndNatureBinding.inflate(layoutInflater) }

    /**
     * Assigned when the helper returns; LiveData only delivers once the view lifecycle is STARTED,
     * which is after onViewCreated, so render and the click listeners find it set.
     */
    private lateinit var viewModel: PurposeAndNatureSharedViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = observePurposeAndNature { state ->
            when (state) {
                is PurposeState.ShowQuestionState -> with(binding) {
                    toolbarTitle.text = resources.getStringOrEmpty(state.question.questionTitleTextResId)
                    title.text = resources.getStringOrEmpty(state.question.questionTextResId)
                    // zip pairs the two buttons with the first two options in order; extra options
                    // are ignored, and with fewer than two options a button keeps its previous
                    // text and listener.
                    listOf(leftOptionButton, rightOptionButton).zip(state.question.options) { button, option ->
                        button.text = resources.getStringOrEmpty(option.answerTextResId)
                        // Each listener captures its own option, so a button reports that option's
                        // answer id; the listeners are replaced on every question shown.
                        button.setOnClickListener { viewModel.onAnswerSelected(option.answerId) }
                    }
                }
                is PurposeState.ErrorState -> viewModel.showErrorMessage(requireContext(), state.errorCode)
                is PurposeState.ShowSelectionState -> Unit
            }
        }
        // The navigation icon and the cancel button call two different view model methods,
        // onBackClicked and onBackPressed.
        binding.toolbar.setNavigationOnClickListener { viewModel.onBackClicked() }
        binding.toolbarCancelButton.setOnClickListener { viewModel.onBackPressed() }
    }
}

/**
 * Takes the view model the purpose and nature activity holds, routes its events and shows its
 * states. An event or state already set when the view is created was handled before, so only newer
 * ones are handled; loadNextQuestion shows the current question again.
 */
internal fun Fragment.observePurposeAndNature(render: (PurposeState) -> Unit): PurposeAndNatureSharedViewModel {
    val scope = get<OnboardingScopeManager>().flow
    // With the activity as owner, every fragment of the activity gets the same view model
    // instance, which is what lets them share question state.
    val viewModel = scope.getViewModel(requireActivity(), PurposeAndNatureSharedViewModel::class, null, null)
    val router = scope.get<NavigationSource<ViewEvent>>(named(PurposeAndNatureModule.INTERNAL_PURPOSE_AND_NATURE_ROUTER_NAME))
    // Each router intent navigates into the activity's content container, and only while the view
    // lifecycle is active, since it is observed as LiveData on viewLifecycleOwner.
    router.intents().asLiveData().observe(viewLifecycleOwner) { it.navigateFrom(this, false, android.R.id.content, null) }
    viewModel.events.observeNew(viewLifecycleOwner) { router.dispatch(it) }
    viewModel.state.observeNew(viewLifecycleOwner, render)
    // Called after both observers are attached; a state set before observeNew captured its value
    // would have been treated as stale and dropped.
    viewModel.loadNextQuestion()
    return viewModel
}

/**
 * Example: value A is present at registration, so a first delivery of A is dropped; a later B
 * passes, and after any first delivery stale is cleared, so even a re-posted A passes then.
 */
private fun <T> LiveData<T>.observeNew(owner: LifecycleOwner, onChanged: (T) -> Unit) {
    var stale = value
    observe(owner) {
        // Identity, not equality, is compared, so a new object equal to the old value still counts
        // as new.
        if (it !== stale) onChanged(it)
        stale = null
    }
}
