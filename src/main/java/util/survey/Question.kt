/*
 * Mutable question record with Option choices and exactly one non-null chosenAnswerId.
 */
package util.survey

data class Question(
    var questionId: String,
    var questionType: String,
    var answeredBy: String,
    var options: List<Option> = ArrayList(),
    var chosenAnswerId: String
)
