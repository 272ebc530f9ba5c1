/*
 * User actions sent to the details view model, here only a tapped direct action tile.
 */
package util.componentdetails.ui

import util.directactions.DirectActionUiItem

sealed class DetailsAction {
    data class ItemClicked(val uiItem: DirectActionUiItem) : DetailsAction()
}
