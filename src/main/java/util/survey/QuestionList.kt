/*
 * Pairs a list of Question records with a separate firstQuestionId string.
 */
package util.survey

data class QuestionList(
    var firstQuestionId: String,
    var questions: List<Question> = ArrayList()
)
