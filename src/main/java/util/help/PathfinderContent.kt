package util.help

import com.calrinor.nl.mobile.payments.feature.contactoptions.domain.data.ContactOption
import com.calrinor.nl.mobile.payments.shared.deeplinks.UrlType

/**
 * Holds the data model for pathfinder help content. A Subject nests further items, forming a tree
 * whose leaves are InstantAnswers carrying answer text, optional calls to action and contact
 * options.
 */
object PathfinderContent {

    sealed class PathfinderItem {

        /**
         * image may be null, and items can mix Subjects and InstantAnswers at any depth.
         */
        data class Subject(
            val pathfinderId: ContentKey,
            val title: String,
            val image: String?,
            val items: List<PathfinderItem>
        ) : PathfinderItem()

        data class InstantAnswer(
            val pathfinderId: ContentKey,
            val title: String,
            val answers: List<Answer>,
            val primaryCallToAction: CallToAction?,
            val secondaryCallToAction: CallToAction?,
            val contactOptions: List<ContactOption>
        ) : PathfinderItem()
    }

    /**
     * title is optional, so an answer can be plain text alone.
     */
    data class Answer(
        val title: String?,
        val text: String
    )

    data class CallToAction(
        val title: String,
        val url: String,
        val urlType: UrlType
    )
}
