/*
 * Shows one questionnaire question as bottom-sheet content: its text, an optional extra-info line
 * and a two-column grid of answer tiles. The question id travels in the arguments set by create,
 * and QuestionViewModel uses that id to find the question in the shared
 * CreateAppointmentViewModel's questionnaire. Tapping a tile submits that answer through the view
 * model. The sheet's title comes from the same question.
 */
package util.appointment.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.CreateAppointmentViewModel
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetContent
import com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.create.form.BottomSheetHeight
import kotlin.LazyThreadSafetyMode
import util.accounts.overview.GridSpacingItemDecoration
import util.binding4.AppointmentsQuestionBinding
import util.extensions.showIf
import util.extensions.withArguments
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class QuestionFragment : Fragment(), BottomSheetContent {

    companion object {
        internal fun create(questionId: String) =
            QuestionFragment().withArguments(
                ARG_QUESTION_ID to questionId,
            )

        private const val ARG_QUESTION_ID = "question_id"
    }

    /**
     * Reads the id stored by create, so a fragment built any other way fails in requireArguments
     * or in the cast.
     */
    private val questionId: String by lazy(LazyThreadSafetyMode.NONE) { requireArguments()[ARG_QUESTION_ID] as String }

    private val viewModel: QuestionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(QuestionViewModel::class, null) {
            val parentViewModel = getSharedViewModel(CreateAppointmentViewModel::class, null, null)
            // Passed in the same order as QuestionViewModel's first two constructor parameters:
            // the id first, then the parent.
            parametersOf(questionId, parentViewModel)
        }
    }

    private val binding by viewBinding {
        AppointmentsQuestionBinding.inflate(layoutInflater)
    }

    /**
     * Reading the title creates the view model on first access, which reads the arguments, so
     * create must have set them by then.
     */
    override val title: String get() = viewModel.question.title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindQuestion()
    }

    private fun bindQuestion() {
        with(binding) {
            val currentQuestion = viewModel.question

            extraText.text = currentQuestion.text
            // Uses two columns, and the decoration added below puts space_1 pixels of spacing
            // between the cells.
            recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)
            val adapter = AnswerAdapter(onAnswerClickListener = { viewModel.submitAnswer(it) })
            // The answers are fixed for this question, so they are submitted once here and never
            // updated.
            adapter.submitList(currentQuestion.answers)
            recyclerView.adapter = adapter

            val dimen = recyclerView.context.resources.getDimensionPixelSize(R.dimen.space_1)
            recyclerView.addItemDecoration(GridSpacingItemDecoration(dimen))

            // Visibility depends on whether extraInfo is present, and the text is assigned in both
            // cases, null included.
            extraInfo.showIf { currentQuestion.extraInfo != null }
            extraInfo.text = currentQuestion.extraInfo
        }
    }
}
