/*
 * Either replaces the list contents with the given items or clears them.
 */
package util.actions

import util.listitem.ListItem

sealed class ListEffect {
    data class PopulateUi(val list: List<ListItem>) : ListEffect()
    object ClearList : ListEffect()
}
