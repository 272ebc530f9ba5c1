/*
 * Renders one purpose and nature question from the shared PurposeAndNatureSharedViewModel.
 * Question states set the texts and the list, selection states replace the list, and error states
 * show a message. Button and toolbar taps go straight back to that view model, and an OK result
 * from the selection screen goes to onAnswerSelected.
 */
package util.selectedanswers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeAndNatureSharedViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.PurposeState
import util.binding4.CobQuestiontypeMultipleAnswersFragmentBinding
import util.extensions.getStringOrEmpty
import util.purposeandnature.observePurposeAndNature
import util.questionnaire3.OptionModel

/**
 * Shows a multiple-answers purpose and nature question with the answers chosen so far; the answers
 * are chosen on the answers selection screen.
 */
class SelectedAnswersFragment : Fragment() {

    /**
     * Inflated with the fragment's own layoutInflater and no parent; onCreateView returns its
     * root.
     */
    private val binding by viewBinding { CobQuestiontypeMultipleAnswersFragmentBinding.inflate(layoutInflater) }

    private val adapter = SelectedAnswersAdapter()

    /**
     * Set in onViewCreated from observePurposeAndNature; any code that reads it needs the view to
     * have been created first.
     */
    private lateinit var viewModel: PurposeAndNatureSharedViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.multipleAnswersRecyclerView.adapter = adapter
        viewModel = observePurposeAndNature { state ->
            when (state) {
                is PurposeState.ShowQuestionState -> with(binding) {
                    toolbarTitle.text = resources.getStringOrEmpty(state.question.questionTitleTextResId)
                    title.text = resources.getStringOrEmpty(state.question.questionTextResId)
                    emptySelectionLabel.text = resources.getStringOrEmpty(state.question.emptySelectionTextResId)
                    selectMultipleAnswersButton.text = resources.getStringOrEmpty(state.question.selectionButtonTextResId)
                    // A question state also restores the earlier answers, oldSelection, through
                    // the same path as a new selection.
                    showSelection(state.oldSelection)
                }
                is PurposeState.ShowSelectionState -> showSelection(state.selection)
                is PurposeState.ErrorState -> viewModel.showErrorMessage(requireContext(), state.errorCode)
            }
        }
        binding.selectMultipleAnswersButton.setOnClickListener { viewModel.startSelectionClicked() }
        binding.continueButton.setOnClickListener { viewModel.continueMultipleClicked() }
        // The navigation icon calls onBackClicked while the cancel button calls onBackPressed,
        // which are two different view model methods.
        binding.toolbar.setNavigationOnClickListener { viewModel.onBackClicked() }
        binding.toolbarCancelButton.setOnClickListener { viewModel.onBackPressed() }
    }

    private fun showSelection(selection: List<OptionModel>) {
        // Hands the adapter a fresh mutable copy on each call, not the state's own list.
        adapter.submitList(selection.toMutableList())
        // The empty label shows only when no answer has been chosen.
        binding.emptySelectionLabel.isVisible = selection.isEmpty()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is accepted, so every OK result that carries the list extra is taken;
        // other result codes, a null intent or a missing list are ignored.
        if (resultCode == Activity.RESULT_OK) {
            data?.getParcelableArrayListExtra<OptionModel>(PurposeAndNatureSharedViewModel.ACCOUNT_PRODUCT_CODES_RESULT_LIST)
                ?.let { viewModel.onAnswerSelected(it) }
        }
    }
}
