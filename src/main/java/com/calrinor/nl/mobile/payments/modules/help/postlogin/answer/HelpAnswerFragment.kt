/*
 * Shows one FAQ question and its answer, with a feedback widget and a help component below them.
 * The ViewModel comes from Koin, built with the Faq taken from the arguments. Feedback and help
 * clicks are forwarded to ViewModel tracking calls, and help clicks then navigate. Chat
 * availability decides which single help option is shown.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.answer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.about.chat.ChatActivity
import com.calrinor.nl.mobile.payments.modules.help.postlogin.shared.AskForHelp
import com.calrinor.nl.mobile.payments.modules.mocca.list.screen.MoccaListActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.google.android.material.appbar.MaterialToolbar
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.extensions.launch
import util.faq.Faq
import util.navigation5.NavigationTarget

class HelpAnswerFragment : BaseFragment(),
    AnswerFeedbackView.OnAnswerFeedbackListener,
    AskForHelp.AskForHelpClickListener {
    /**
     * These getters go through requireView, so they work only while the view exists; otherwise
     * they throw IllegalStateException.
     */
    private val answer_feedback: AnswerFeedbackView get() = requireView().findViewById(R.id.answer_feedback)
    private val ask_for_help: AskForHelp get() = requireView().findViewById(R.id.ask_for_help)
    private val faq_question: TextView get() = requireView().findViewById(R.id.faq_question)
    private val faq_answer: TextView get() = requireView().findViewById(R.id.faq_answer)
    private val toolbar: MaterialToolbar get() = requireView().findViewById(R.id.toolbar)

    companion object Factory {

        fun newInstance(arguments: Bundle): HelpAnswerFragment {
            return HelpAnswerFragment().apply {
                this.arguments = arguments
            }
        }

        // The "faq" key must match the lookup in the viewModel delegate below.
        fun createArguments(faq: Faq): Bundle = Bundle().apply {
            putParcelable("faq", faq)
        }
    }

    /**
     * The ViewModel is created lazily, on first access in bindTexts. A missing Faq throws
     * IllegalArgumentException at that point, not when the fragment is created.
     */
    private val viewModel: HelpAnswerViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<Faq>("faq") ?: throw IllegalArgumentException("FAQ should not be null"))
    }

    override fun getLayoutId(): Int = R.layout.help_answer_fragment

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        bindTexts()
        answer_feedback.onAnswerFeedbackListener = this
        ask_for_help.askForHelpClickListener = this
        updateAskForHelpState()
    }

    /**
     * Finishes the hosting activity as a side effect and always returns true.
     */
    override fun isActive(): Boolean {
        closeScreen()
        return true
    }

    private fun bindTexts() {
        faq_question.text = viewModel.faq.question
        faq_answer.text = viewModel.faq.answer
    }

    override fun onPositiveFeedback() = viewModel.trackPositiveFeedback()

    override fun onNegativeFeedback() = viewModel.trackNegativeFeedback()

    /**
     * Exactly one option is shown: chat when the policy allows it, otherwise contact-us; never
     * both.
     */
    private fun updateAskForHelpState() {
        when {
            viewModel.isChatButtonEnabled() -> {
                ask_for_help.showChatOnly()
            }
            else -> {
                ask_for_help.showContactUsOnly()
            }
        }
    }

    /**
     * The chat option records trackMoccaClicked and opens MoccaListActivity.
     */
    override fun onChatClick() {
        viewModel.trackMoccaClicked()
        requireContext().let {
            startActivity(MoccaListActivity.createIntent(it))
        }
    }

    /**
     * The contact-us option records trackChatClicked and opens ChatActivity, targeting this FAQ by
     * its tag.
     */
    override fun onContactUsClick() {
        viewModel.trackChatClicked()
        launch {
            ChatActivity.getStartIntent(
                requireActivity(),
                NavigationTarget.FaqAnswer(viewModel.faq.tag)
            )
        }
    }

    private fun setupToolbar() {
        // The toolbar's navigation icon goes through the activity's back handling instead of
        // finishing it directly.
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    private fun closeScreen() {
        requireActivity().finish()
    }
}
