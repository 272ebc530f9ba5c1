package util.feedbackquestion

/**
 * Representation of the state of the UI.
 */
internal sealed class QuestionState {
    /**
     * Ranges into the input text that get wave underlines.
     */
    data class Input(val matches: List<IntRange>) : QuestionState()
    object Done : QuestionState()
}
