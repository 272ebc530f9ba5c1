package util.repository3

import kotlinx.coroutines.flow.Flow
import util.appointment.AppointmentApi
import util.questionnaire.QuestionnaireMapper
import util.questionnaire2.Questionnaire
import util.reload.Response
import util.reload.asResponseFlow
import util.reload.emitLoadingOnStart
import util.reload.mapSuccess
import util.reload.wrapExceptionsAsFailedState
import util.repository4.QuestionnaireSource

/**
 * A repository class providing access to the questionnaire endpoints.
 *
 * @param api The network questionnaire API.
 * @param transformer Provides transformations to the domain layer.
 */
internal class QuestionnaireRepository(
    private val api: AppointmentApi,
    private val transformer: QuestionnaireMapper
) : QuestionnaireSource {

    /**
     * Emits Loading first, then the mapped Success or a failure; exceptions in the wrapped chain,
     * including the mapping, become a failed state instead of ending the flow.
     */
    override fun loadQuestionnaire(intent: String): Flow<Response<Questionnaire>> =
        asResponseFlow { api.getQuestions(intent = intent) }
                .emitLoadingOnStart()
                .mapSuccess(transformer::convert)
                .wrapExceptionsAsFailedState()
}
