/*
 * Has the same three fields as AnswerOption, including the nullable nextQuestionId.
 */
package util.survey

data class Option(
    var answerId: String,
    var action: String,
    var nextQuestionId: String?
)
