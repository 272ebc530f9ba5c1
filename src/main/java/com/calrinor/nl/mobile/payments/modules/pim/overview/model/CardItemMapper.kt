/*
 * Turns an arrangements response into one flat list of card display items, choosing the subtype by
 * instrument type. The state comes from resolveCardState, where any suspension overrides the
 * lifecycle state. isResumeAble comes from isNotBlocked. The mapper holds no state between calls.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.model

import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentAPIModel
import com.calrinor.nl.mobile.payments.modules.pim.data.result.PaymentInstrumentArrangementsResponse
import java.util.Locale

class CardItemMapper {

    fun toCardItems(data: PaymentInstrumentArrangementsResponse): List<CardItem> {
        // Cards from all arrangements are joined in response order, so an empty response or
        // arrangements without instruments give an empty list.
        val cardModelList = data.paymentInstrumentArrangements
            .map { it.paymentInstruments }
            .flatten()
        return cardModelList.map { card -> toCardItem(card) }
    }

    private fun toCardItem(card: PaymentInstrumentAPIModel): CardItem {
        // "card" is a physical debit card, every other type is a virtual one
        return when (card.instrumentType.lowercase(Locale.ENGLISH)) {
            "card" -> CardItem.DebitCard(
                cardHolderName = card.technicalDebitCard.printedNameLine1,
                cardHolderIban = card.accountId,
                cardNumber = card.cardSequenceNumber,
                state = resolveCardState(card.lifeCycle),
                paymentInstrumentId = card.paymentInstrumentId,
                isResumeAble = isNotBlocked(card.lifeCycle.suspendedBy)
            )
            else -> CardItem.VirtualDebitCard(
                cardHolderName = card.technicalDebitCard.printedNameLine1,
                cardHolderIban = card.accountId,
                cardNumber = card.cardSequenceNumber,
                state = resolveCardState(card.lifeCycle),
                paymentInstrumentId = card.paymentInstrumentId,
                isResumeAble = isNotBlocked(card.lifeCycle.suspendedBy)
            )
        }
    }

    private fun toCardState(cardState: String): CardState {
        // Matching ignores case, and any unrecognised state, such as "closed", falls back to
        // TERMINATED.
        return when (cardState.lowercase(Locale.ENGLISH)) {
            "activated" -> CardState.ACTIVATED
            "awaiting_activation" -> CardState.INACTIVE
            "created" -> CardState.INACTIVE
            "terminated" -> CardState.TERMINATED
            else -> CardState.TERMINATED
        }
    }

    private fun resolveCardState(lifeCycle: PaymentInstrumentAPIModel.LifeCycle): CardState {
        // A non-empty suspendedBy list gives BLOCKED whatever the state, so state "activated" with
        // suspendedBy ["customer"] gives BLOCKED.
        return if (lifeCycle.suspendedBy.isNotEmpty()) {
            CardState.BLOCKED
        } else {
            toCardState(lifeCycle.state)
        }
    }

    private fun isNotBlocked(blockReason: List<String>): Boolean {
        val list = blockReason.map { it.lowercase(Locale.ENGLISH) }
        // Only a "bank" or "fraud" suspension, in any case, stops resuming: ["Customer"] gives
        // true, ["FRAUD"] gives false, and an empty list gives true.
        return !list.contains("bank") && !list.contains("fraud")
    }
}
