/*
 * Callbacks for an error prompt: closing it, or picking a card.
 */
package util.callback6

import util.vm.CardModel

interface ErrorActionListener {
    fun onClosed()

    fun onActionSelected(card: CardModel)
}
