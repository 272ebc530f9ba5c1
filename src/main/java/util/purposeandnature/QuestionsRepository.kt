/*
 * Loads the purpose and nature questions from a bundled asset and hands the text to
 * QuestionsParser. The useCurrentFile flag chooses between the current file and the legacy file.
 */
package util.purposeandnature

import android.content.res.AssetManager
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.survey.QuestionList
import java.io.IOException

class QuestionsRepository(
   private val assetManager: AssetManager,
   private val parser: QuestionsParser,
   private val useCurrentFile: Boolean
) {
   suspend fun loadQuestions(): QuestionList {
      return withContext(DispatcherProvider.io) {
         return@withContext parser.parse(readQuestionsJson())
      }
   }

   /**
    * An IOException, such as a missing asset, becomes "{}", which the parser turns into an empty
    * QuestionList.
    */
   private fun readQuestionsJson(): String {
      return try {
         assetManager.open(
            if (useCurrentFile) {
               "cob_purpose_and_nature_questions.json"
            } else {
               "cob_purpose_and_nature_questions_legacy.json"
            }
         ).bufferedReader()
            .use { it.readText() }
      } catch (e: IOException) {
         "{}"
      }
   }
}
