/*
 * Turns FAQ entries into pathfinder instant-answer items. Each item uses the entry's question as
 * its text and holds content blocks built from the question and the parsed HTML answer. Each item
 * also gets the same header, chat and call contact option list.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview

import com.calrinor.nl.mobile.payments.feature.contactoptions.domain.data.ContactOption
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.transformer.htmlparser.PathfinderHtmlParser
import util.converter.Converter
import util.faq.Faq
import util.help.ContentKey

class FaqToPathfinderMapper(private val pathfinderHtmlParser: PathfinderHtmlParser) : Converter<List<Faq>, List<PathfinderUiItem.InstantAnswerUi>> {

    /**
     * The output keeps the order and size of the input, and an empty input gives an empty result.
     */
    override fun convert(list: List<Faq>): List<PathfinderUiItem.InstantAnswerUi> =
        list.map { map(it) }


    fun map(faq: Faq): PathfinderUiItem.InstantAnswerUi = PathfinderUiItem.InstantAnswerUi(
        ContentKey.MarkerKey,
        faq.question,
        buildActions(faq),
        null,
        null,
        listOf(ContactOption.HEADER, ContactOption.CHAT, ContactOption.CALL)
    )

    /**
     * The title block always comes first, followed by the parser's blocks in the parser's order;
     * if the answer parses to nothing, only the title block remains.
     */
    fun buildActions(faq: Faq): MutableList<PathfinderUiModels.ContentBlock> {
        val contents = mutableListOf<PathfinderUiModels.ContentBlock>()
        contents.add(PathfinderUiModels.ContentBlock.TitleBlock(faq.question))
        contents.addAll(pathfinderHtmlParser.parse(faq.answer))
        return contents
    }
}
