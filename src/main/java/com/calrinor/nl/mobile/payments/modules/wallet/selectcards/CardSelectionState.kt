/*
 * Lists the three outcomes resolveState can report for card selection.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.selectcards

internal sealed class CardSelectionState {
    object Available : CardSelectionState()
    object Unsupported : CardSelectionState()
    object BindingRequired : CardSelectionState()
}
