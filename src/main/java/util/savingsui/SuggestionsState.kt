/*
 * Sealed state whose only case is the ShowSuggestions object.
 */
package util.savingsui

sealed class SuggestionsState {
    object ShowSuggestions : SuggestionsState()
}
