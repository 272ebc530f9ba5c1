package util.feedbackquestion

/**
 * User interface events that the ViewModel can emit
 */
internal sealed class QuestionResult {
    /**
     * Closes the sheet without going through onCancel.
     */
    object Dismissed : QuestionResult()
    data class SetResult(val isSubmitted: Boolean) : QuestionResult()
    object ShowInput : QuestionResult()
}
