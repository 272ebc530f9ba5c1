/*
 * Contract for loading the questionnaire for an intent id as a flow of Response values.
 */
package util.repository4

import kotlinx.coroutines.flow.Flow
import util.questionnaire2.Questionnaire
import util.reload.Response

interface QuestionnaireSource {

    fun loadQuestionnaire(intentId: String): Flow<Response<Questionnaire>>
}
