package util.help

/**
 * Two fixed labels whose toString yields the lowercase text answer or subject.
 */
sealed class HelpLabel(private val label: String) {

    override fun toString(): String {
        return label
    }

    object AnswerLabel : HelpLabel("answer")

    object SubjectLabel : HelpLabel("subject")
}
