/*
 * Keeps answer lists per key in SharedPreferences as string sets, using suspending extension
 * helpers for every read, write and removal.
 */
package util.purposeandnature

import android.content.SharedPreferences
import util.extensions.containsSuspend
import util.extensions.getStringSetSuspend
import util.extensions.putStringSetSuspend
import util.extensions.removeSuspend

class PurposeAnswersRepository(private val preferences: SharedPreferences) {
   suspend fun getAnswers(key: String): List<String> {
      // A missing key and a stored empty set both give listOf(""), so a read never returns an
      // empty list.
      return if (!preferences.containsSuspend(key)) {
         listOf<String>("")
      } else {
         val answers: Set<String>? = preferences.getStringSetSuspend(key, hashSetOf())
         if (answers.isNullOrEmpty()) {
            listOf<String>("")
         } else {
            answers.toList()
         }
      }
   }

   suspend fun saveAnswers(key: String, answers: List<String>) {
      // toSet drops duplicates, so ["a", "a"] is stored as one entry.
      preferences.putStringSetSuspend(key, answers.toSet())
   }

   suspend fun clearAnswers(key: String) {
      preferences.removeSuspend(key)
   }
}
