/*
 * Pairs a list of Answer records with a separate firstQuestionId string.
 */
package util.survey

data class AnswerList(
    var firstQuestionId: String,
    var questions: List<Answer> = ArrayList()
)
