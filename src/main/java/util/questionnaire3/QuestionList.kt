/*
 * Pairs the full question list with the id stored as firstQuestionId.
 */
package util.questionnaire3

data class QuestionModelList(
    val firstQuestionId: String,
    val questions: List<QuestionModel>
)
