/*
 * Lists the answers for one question and returns the chosen options to the hosting activity. On
 * view creation it resolves the presenter from the onboarding scope and wires the toolbar and
 * finish button. It then asks the presenter to load answers for the question string and prior
 * selection found in the arguments payload. Presenter states drive the view: ShowQuestion
 * refreshes the list, and Done sends the selection back as the activity result and closes the
 * activity.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.appdynamics.eumagent.runtime.c_2
import util.binding4.AnswersSelectionOptionListFragmentBinding
import org.koin.android.ext.android.get
import util.onboardingscope.OnboardingScopeManager
import org.koin.core.parameter.parametersOf
import util.questionnaire3.OptionModel

internal class AnswersSelectionFragment : androidx.fragment.app.Fragment() {
    /**
     * Forwards every row check change to the presenter; viewModel is read at click time, so this
     * works only once onViewCreated has assigned it.
     */
    private val selectionListener =
        object : AnswerSelectionListener {
            override fun onAnswerSelected(optionModel: OptionModel, isChecked: Boolean) {
                viewModel.selectAnswer(optionModel, isChecked)
            }
        }
    private val payload: Bundle by lazy(LazyThreadSafetyMode.NONE, FragmentPayloadLoader<Bundle>(this))

    private val binding: AnswersSelectionOptionListFragmentBinding by viewBinding {
        AnswersSelectionOptionListFragmentBinding.inflate(layoutInflater)
    }

    private val adapter = AnswersAdapter(selectionListener)

    private lateinit var viewModel: AnswerSelectionPresenter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = get<OnboardingScopeManager>().flow
            .get<AnswerSelectionPresenter> { parametersOf(this@AnswersSelectionFragment) }

        binding.toolbar.setNavigationOnClickListener { cancelAndFinish() }
        // Registers the click listener through the AppDynamics runtime
        c_2.a(
            binding.finishButton,
            View.OnClickListener { viewModel.cancel() }
        )

        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = this@AnswersSelectionFragment.adapter
        }
        observeViewState()

        // A missing list under intent_result becomes empty, so a first visit starts with nothing
        // selected.
        val currentSelection =
            payload.getParcelableArrayList<OptionModel>("intent_result") ?: emptyList()
        val question = payload.getString("CURRENT_QUESTION")
        // With a null or empty question the presenter is never asked, and the list stays empty.
        if (!question.isNullOrEmpty()) {
            viewModel.loadAnswers(question, currentSelection)
        }
    }

    private fun observeViewState() {
        viewModel.viewState
            .observe(viewLifecycleOwner) {
            when (it) {
                is AnswersViewState.ShowQuestion -> adapter.submitList(it.answers.toList())
                is AnswersViewState.Done -> sendResult(it.selection)
            }
        }
    }

    private fun sendResult(result: List<OptionModel>) {
        val resultIntent = Intent()
        val extras = Bundle()
        // The selection is stored under the same intent_result key this screen reads its prior
        // selection from, copied into an ArrayList as the Bundle call requires.
        extras.putParcelableArrayList("intent_result", ArrayList(result))
        resultIntent.putExtras(extras)

        activity?.setResult(Activity.RESULT_OK, resultIntent)
        activity?.finish()
    }

    private fun cancelAndFinish() {
        // Cancelling sets the result code without any data.
        activity?.setResult(Activity.RESULT_CANCELED)
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
