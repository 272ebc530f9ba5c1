/*
 * Builds a tree of pathfinder items from a content response, under a root node titled "Root".
 * Every node in the tree gets the same pathfinderId. "subject" nodes recurse into their children,
 * and "instant-answer" nodes go to the content transformer. Nodes of any other type are dropped
 * along with their whole subtree.
 */
package util.pathfinder.mapper

import com.calrinor.nl.mobile.payments.feature.pathfinder.data.dao.result.PathfinderContentResponse
import com.calrinor.nl.mobile.payments.feature.pathfinder.data.dao.result.PathfinderContentResponse.Subject
import util.help.ContentKey
import util.help.PathfinderContent.PathfinderItem
import util.pathfinderwarning.PathfinderResponseWarningReporter

class PathfinderResultMapper(
    private val instantAnswerTransformer: PathfinderContentTransformer,
    private val warningReporter: PathfinderResponseWarningReporter,
) {

    fun transform(
        pathfinderId: ContentKey,
        input: PathfinderContentResponse
    ): PathfinderItem.Subject {
        // The response is reported before validation, so even an empty response gets reported
        // before the exception below.
        warningReporter.report(input)

        // A null or empty subjects list throws IllegalArgumentException.
        require(input.subjects.orEmpty().isNotEmpty()) {
            "Unexpected empty subjects array in root"
        }
        return PathfinderItem.Subject(
            pathfinderId = pathfinderId,
            title = "Root",
            image = null,
            items = input.subjects.orEmpty().mapNotNull {
                pathfinderId.transformSubjectNode(it)
            }
        )
    }

    private fun ContentKey.transformSubjects(subjects: List<Subject>?) =
        subjects.orEmpty().mapNotNull { transformSubjectNode(it) }

    private fun ContentKey.transformSubjectNode(subject: Subject): PathfinderItem? {
        // Matching is exact and case-sensitive. A null or differently cased type yields null, and
        // the caller's mapNotNull removes it.
        return when (subject.type) {
            "subject" -> buildSubject(subject)
            "instant-answer" -> instantAnswerTransformer.transformSubject(this, subject)
            else -> null
        }
    }

    private fun ContentKey.buildSubject(subject: Subject) =
        PathfinderItem.Subject(
            pathfinderId = this,
            title = subject.title.orEmpty(),
            image = subject.image,
            items = transformSubjects(subject.subjects)
        )
}
