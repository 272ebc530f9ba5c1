/*
 * Splits one translated comma-separated string into savings goal suggestions.
 */
package util.savingsusecase

import util.text2.Translations

class SavingsGoalSuggestionsProvider(private val functionalitiesDbManagerImpl: Translations) {

    fun getSuggestions(): List<String> {
        // A null or empty string yields emptyList, since "".split(",") would give [""]; entries
        // aren't trimmed, so "a, b" gives "a" and " b".
        return functionalitiesDbManagerImpl.getCurrentLanguageString(MB_SAVINGS_SAVING_GOAL_SUGGESTIONS)
            ?.takeIf { it.isNotEmpty() }?.split(",") ?: emptyList()
    }

    companion object {
        private const val MB_SAVINGS_SAVING_GOAL_SUGGESTIONS = "MB_SAVINGS_SAVING_GOAL_SUGGESTIONS"
    }
}
