/*
 * Holds the options of one question and the answers that are checked. loadAnswers fetches the
 * options in viewModelScope and seeds the selection, selectAnswer updates it, and every change
 * publishes the AnswerItem list again. cancel publishes Done with a copy of the selection.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.GetQuestionModelUseCase
import kotlinx.coroutines.launch
import util.questionnaire3.OptionModel

/**
 * Keeps the answers checked on the answer selection screen and hands them back when it closes.
 */
internal class AnswerSelectionPresenter(
    private val getQuestionModelUseCase: GetQuestionModelUseCase,
) : ViewModel() {
    private val viewStateLiveData = MutableLiveData<AnswersViewState>()
    val viewState: LiveData<AnswersViewState> = viewStateLiveData

    private var options: List<OptionModel> = emptyList()
    private val selection = mutableListOf<OptionModel>()

    fun loadAnswers(questionId: String, currentSelection: List<OptionModel>) {
        viewModelScope.launch {
            options = getQuestionModelUseCase.getQuestionModel(questionId).options
            // The selection is replaced only after the options arrive, so a selectAnswer made
            // before then is overwritten.
            selection.clear()
            selection.addAll(currentSelection)
            showQuestion()
        }
    }

    fun selectAnswer(option: OptionModel, isChecked: Boolean) {
        // Removing before adding keeps a repeatedly checked option in the list only once.
        selection.remove(option)
        if (isChecked) selection.add(option)
        showQuestion()
    }

    fun cancel() {
        viewStateLiveData.value = AnswersViewState.Done(selection.toList())
    }

    private fun showQuestion() {
        // An option counts as selected by equality, so a previous selection matches the fetched
        // options only if its entries compare equal to them.
        viewStateLiveData.value = AnswersViewState.ShowQuestion(options.map { AnswerItem(it, it in selection) })
    }
}
