/*
 * Parses questions JSON into a QuestionList with Moshi on the IO dispatcher and never throws on
 * bad input.
 */
package util.purposeandnature

import com.squareup.moshi.Moshi
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.survey.QuestionList

class QuestionsParser(private val moshi: Moshi) {
   suspend fun parse(json: String): QuestionList {
      return withContext(DispatcherProvider.io) {
         return@withContext try {
            val parsed = moshi.adapter(QuestionList::class.java).fromJson(json)
            // A null firstQuestionId, an empty question list or any exception all give
            // QuestionList("", emptyList()). The "{}" that QuestionsRepository returns on a read
            // failure ends up here.
            if (parsed?.firstQuestionId == null || parsed.questions.isEmpty()) {
               QuestionList("", emptyList())
            } else {
               parsed
            }
         } catch (e: Exception) {
            QuestionList("", emptyList())
         }
      }
   }
}
