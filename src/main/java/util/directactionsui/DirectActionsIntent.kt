package util.directactionsui

import util.directactions.DirectActionUiItem

/**
 * What the direct actions screen sends to its view model.
 */
sealed class DirectActionsIntent {
    data class ItemClicked(val item: DirectActionUiItem) : DirectActionsIntent()
    object ChatClicked : DirectActionsIntent()
}
