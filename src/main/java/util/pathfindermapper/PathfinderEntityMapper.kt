/*
 * Converts a pathfinder content tree into its UI model by recursing from a subject through its
 * items, so each subject becomes a SubjectUi with converted children and each instant answer
 * becomes an InstantAnswerUi. Answers are flattened into content blocks through the HTML parser.
 * Call-to-action links are copied field by field, with null kept as null. Non-empty contact option
 * lists gain a leading header entry. The mapper holds no state besides the parser, so its methods
 * can be called in any order.
 */
package util.pathfindermapper

import com.calrinor.nl.mobile.payments.feature.contactoptions.domain.data.ContactOption
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.CallToAction as CallToActionUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.ContentBlock
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.InstantAnswerUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.transformer.htmlparser.PathfinderHtmlParser
import util.converter.Converter
import util.help.PathfinderContent.Answer
import util.help.PathfinderContent.CallToAction
import util.help.PathfinderContent.PathfinderItem
import util.help.PathfinderContent.PathfinderItem.InstantAnswer
import util.help.PathfinderContent.PathfinderItem.Subject

class PathfinderEntityMapper(
    private val pathfinderHtmlParser: PathfinderHtmlParser
) : Converter<Subject, SubjectUi> {

    override fun convert(input: Subject): SubjectUi {
        return transformSubject(input)
    }

    fun transformItems(list: List<PathfinderItem>): List<PathfinderUiItem> {
        return list.map { item ->
            transformItem(item)
        }
    }

    fun transformItem(item: PathfinderItem): PathfinderUiItem {
        return when (item) {
            is Subject -> {
                transformSubject(item)
            }

            is InstantAnswer -> {
                transformInstantAnswer(item)
            }
        }
    }

    /**
     * Recurses through transformItems, so nested subjects are converted to any depth and children
     * keep their original order.
     */
    fun transformSubject(subject: Subject): SubjectUi {
        return SubjectUi(
            pathfinderId = subject.pathfinderId,
            title = subject.title,
            image = subject.image,
            children = transformItems(subject.items),
        )
    }

    fun transformInstantAnswers(list: List<InstantAnswer>): List<InstantAnswerUi> {
        return list.map { item ->
            transformInstantAnswer(item)
        }
    }

    /**
     * Each answer yields its own list of blocks, and flatMap joins them in answer order; for
     * example, answers giving 2 and 3 blocks produce 5 items.
     */
    fun transformInstantAnswer(instantAnswer: InstantAnswer): InstantAnswerUi {
        return InstantAnswerUi(
            pathfinderId = instantAnswer.pathfinderId,
            title = instantAnswer.title,
            answerUiItems = instantAnswer.answers.flatMap { answer ->
                transformAnswer(answer)
            },
            primaryCallToAction = transformLink(instantAnswer.primaryCallToAction),
            secondaryCallToAction = transformLink(instantAnswer.secondaryCallToAction),
            contactOptions = prependHeaderOption(instantAnswer.contactOptions)
        )
    }

    // A non-empty list of contact options is shown under a header entry.
    private fun prependHeaderOption(contactOptions: List<ContactOption>): List<ContactOption> {
        // An empty input stays empty, so no header appears without options under it.
        return if (contactOptions.isEmpty()) {
            emptyList()
        } else {
            // For example, options [A, B] become [HEADER, A, B].
            listOf(ContactOption.HEADER) + contactOptions
        }
    }

    /**
     * A null link maps to null, so an absent primary or secondary call to action stays absent in
     * the UI model.
     */
    fun transformLink(link: CallToAction?): CallToActionUi? {
        return link?.let {
            CallToActionUi(
                title = it.title,
                url = it.url,
                urlType = it.urlType,
            )
        }
    }

    fun transformAnswer(answer: Answer): List<ContentBlock> {
        val blocks = mutableListOf<ContentBlock>()
        // A present title comes first as its own block, followed by the blocks parsed from the
        // answer's HTML text in parser order; a null title adds nothing.
        answer.title?.let { title ->
            blocks.add(ContentBlock.TitleBlock(title))
        }
        blocks.addAll(pathfinderHtmlParser.parse(answer.text))
        return blocks
    }
}
