/*
 * Builds FAQ content from a flat map of string keys to texts. FaqDataModelLoader.load reads a
 * comma-separated list of category keys. For each category, and for the fixed top-questions list,
 * it reads a comma-separated list of question keys. It then looks up each question's text, answer
 * and tag under keys built from the prefixes and suffixes in its companion. Questions and answers
 * pass through htmlEscape, and categories left without any question are dropped.
 */
package util.faq

import android.os.Parcelable
import androidx.core.text.HtmlCompat
import kotlinx.android.parcel.Parcelize

data class FaqDataModel(
    val top5Questions: List<Faq>,
    private val categories: List<FaqCategory>,
) {
    @Parcelize
    data class FaqCategory(
        val key: String,
        val title: String,
        val faqs: List<Faq>
    ) : Parcelable

    class FaqDataModelLoader(
        private val faqBundleMap: Map<String, String>,
        private val htmlEscape: (String?) -> String?
    ) {
        // By default the bundle texts are parsed as HTML and reduced to plain text
        constructor(faqBundleMap: Map<String, String>) : this(faqBundleMap, { text: String? ->
            text?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() }
        })

        fun load() = FaqDataModel(
            top5Questions = loadTopQuestions(),
            categories = loadCategories()
        )

        /**
         * Uses the same lookup as a category, so the key list sits under
         * FAQ_LIST_ANDROID_TOP_QUESTIONS and the title under FAQ_CATEGORIES_TOP_QUESTIONS.
         */
        private fun loadTopQuestions() = loadQuestions(FAQ_TOP_QUESTION_NAME)

        /**
         * A category listed in FAQ_CATEGORIES_LIST that yields no valid question is left out of
         * the model.
         */
        private fun loadCategories(): List<FaqCategory> = loadCategoryKeys().map { loadCategory(it) }.filter { it.faqs.isNotEmpty() }

        /**
         * Split without trimming: "GENERAL,,CARDS" gives ["GENERAL", "CARDS"], while "A, B" keeps
         * " B" with its leading space.
         */
        private fun loadCategoryKeys() = faqBundleMap[FAQ_CATEGORY_LIST_KEY]?.let { it.split(",".toRegex()).filter { s -> s.isNotBlank() } } ?: emptyList()

        private fun loadCategory(categoryKey: String) = FaqCategory(
            key = categoryKey,
            title = faqBundleMap[categoryKey.categoryTitleKey()] ?: "",
            faqs = loadQuestions(categoryKey)
        )


        // Entries without a question or an answer are skipped
        private fun loadQuestions(categoryKey: String) = loadQuestionKeys(categoryKey).mapNotNull {
            val questionKey = it
            // Every entry of one category gets the same title; a missing title becomes "".
            val category = faqBundleMap[categoryKey.categoryTitleKey()] ?: ""
            // For question key "12" this reads FAQ_12_QUESTION, and the answer comes from
            // FAQ_12_ANSWER.
            val question = htmlEscape(faqBundleMap["${FAQ_QUESTION_KEY_PREFIX}${questionKey}$FAQ_QUESTION_NAME"])
            val answer = htmlEscape(faqBundleMap["${FAQ_QUESTION_KEY_PREFIX}${questionKey}$FAQ_ANSWER_NAME"])
            // The tag is not passed through htmlEscape, and a missing tag becomes "".
            val tag = faqBundleMap["${FAQ_QUESTION_KEY_PREFIX}${questionKey}$FAQ_TAG_NAME"] ?: ""
            // With the default converter a missing key gives null and drops the entry, but an
            // empty text is kept.
            if (question != null && answer != null) {
                Faq(
                    question = question,
                    answer = answer,
                    category = category,
                    tag = tag
                )
            } else {
                null
            }
        }


        private fun loadQuestionKeys(categoryKey: String) = faqBundleMap["${FAQ_QUESTION_LIST_KEY_PREFIX}$categoryKey"]?.let {
            // Only empty fragments are removed here, so whitespace-only question keys remain.
            it.split(",".toRegex()).filter { s -> s.isNotEmpty() }
        } ?: emptyList()

        /**
         * For example, "CARDS" becomes "FAQ_CATEGORIES_CARDS".
         */
        private fun String.categoryTitleKey() = "${FAQ_CATEGORY_TITLE_KEY_PREFIX}$this"

        private companion object {
            const val FAQ_CATEGORY_LIST_KEY = "FAQ_CATEGORIES_LIST"
            const val FAQ_TOP_QUESTION_NAME = "TOP_QUESTIONS"
            const val FAQ_QUESTION_LIST_KEY_PREFIX = "FAQ_LIST_ANDROID_"
            const val FAQ_CATEGORY_TITLE_KEY_PREFIX = "FAQ_CATEGORIES_"
            const val FAQ_QUESTION_KEY_PREFIX = "FAQ_"
            const val FAQ_QUESTION_NAME = "_QUESTION"
            const val FAQ_ANSWER_NAME = "_ANSWER"
            const val FAQ_TAG_NAME = "_TAG"
        }
    }


}
