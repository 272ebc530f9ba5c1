/*
 * Forwards the given intent string to the questionnaire source and returns its response flow with
 * no mapping.
 */
package util.calendar

import kotlinx.coroutines.flow.Flow
import util.questionnaire2.Questionnaire
import util.reload.Response
import util.repository4.QuestionnaireSource

class ObservePathfinderResult(
    private val repository: QuestionnaireSource
) {
    fun observeIntent(intent: String): Flow<Response<Questionnaire>> = repository.loadQuestionnaire(intent)
}
