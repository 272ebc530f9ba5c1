/*
 * One choice with an action string and a nextQuestionId that may be null.
 */
package util.survey

data class AnswerOption(
    var answerId: String,
    var action: String,
    var nextQuestionId: String?,
)
