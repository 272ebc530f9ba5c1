/*
 * Turns a flat key-value bundle into a list of Faq items, driven by the comma-separated category
 * list under FAQ_CATEGORIES_LIST. Each trimmed category takes its display name from
 * FAQ_CATEGORIES_<category> and its question ids from FAQ_LIST_ANDROID_<category>. Each id is then
 * paired with its <id>_QUESTION and <id>_ANSWER entries, and every text is converted from HTML to
 * plain text.
 */
package util.faqrepo

import android.text.TextUtils
import util.faq.Faq
import util.payload.ResultMap
import androidx.core.text.HtmlCompat

class FaqBundleParser {

    /**
     * Parses a map into a ArrayList of [Faq].
     *
     * @param bundle The map to be parsed.
     */
    fun parseBundle(bundle: ResultMap?): ArrayList<Faq> {
        val result = ArrayList<Faq>()
        // A null bundle yields an empty list.
        bundle?.let {
            parseCategories(bundle.entries).forEach { rawCategory ->
                val category = (rawCategory as CharSequence).trim().toString()
                val categoryName = bundle.entries["FAQ_CATEGORIES_$category"]
                val questionIds = parseQuestionKeys(category, bundle.entries)
                result.addAll(buildFaqItems(questionIds, categoryName, bundle.entries))
            }
        }
        return result
    }

    private fun buildFaqItems(
        questionIds: List<String?>,
        categoryName: String?,
        entries: Map<String, String>
    ): List<Faq> {
        var safeCategoryName = categoryName

        val listOfFaqItems = ArrayList<Faq>()
        // An id that lacks either its question or its answer entry is skipped. Ids are not
        // trimmed, so a list of "A, B" looks up "A_QUESTION" and " B_QUESTION".
        for (s in questionIds) {
            val questionKey = "$s$FAQ_QUESTION"
            val answerKey = "$s$FAQ_ANSWER"
            // A null category name stays null and is passed to Faq as is.
            safeCategoryName = safeCategoryName.toPlainText()
            val question: String = entries[questionKey].toPlainText() ?: continue
            val answer: String = entries[answerKey].toPlainText() ?: continue
            val faqItem = Faq(question, answer, safeCategoryName, "")
            listOfFaqItems.add(faqItem)
        }
        return listOfFaqItems
    }

    private fun parseCategories(entries: Map<String?, String>): List<String?> {
        var categories: List<String?> = ArrayList()
        val rawList = entries[FAQ_LIST_CATEGORY]
        // A missing or empty value gives no categories, and TextUtils.isEmpty treats null as
        // empty, so the !! below is reached only with a non-empty string.
        if (!TextUtils.isEmpty(rawList)) {
            categories = rawList!!.split(",")
        }
        return categories
    }

    private fun parseQuestionKeys(category: String?, entries: Map<String?, String>): List<String> {
        var questionIds: List<String> = ArrayList()
        val rawIds = entries["$FAQ_LIST$category"]
        if (!TextUtils.isEmpty(rawIds)) {
            questionIds = rawIds!!.split(",")
        }
        return questionIds
    }

    private fun String?.toPlainText(): String? =  this?.let {
        HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
    }

    companion object {
        private const val FAQ_QUESTION = "_QUESTION"
        private const val FAQ_ANSWER = "_ANSWER"
        private const val FAQ_LIST_CATEGORY = "FAQ_CATEGORIES_LIST"
        private const val FAQ_LIST = "FAQ_LIST_ANDROID_"
    }
}
