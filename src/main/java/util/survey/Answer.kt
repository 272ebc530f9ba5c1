/*
 * Mutable record of one question's answer, holding a list of chosen answer ids rather than just
 * one.
 */
package util.survey

data class Answer(
    var questionId: String,
    var questionType: String,
    var answeredBy: String,
    var options: List<AnswerOption> = ArrayList(),
    var chosenAnswerIds: List<String> = ArrayList()
)
