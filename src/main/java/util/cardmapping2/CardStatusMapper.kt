/*
 * Translates the three known DebitCard statuses into CardState values. Null or any other status
 * throws IllegalArgumentException, which CardMapper lets propagate.
 */
package util.cardmapping2

import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardState
import com.calrinor.nl.mobile.payments.shared.models.DebitCard

class CardStatusMapper {

    @Throws(IllegalArgumentException::class)
    fun mapStatus(status: DebitCard.CardStatus?): CardState = when (status) {
        DebitCard.CardStatus.ACTIVE -> CardState.ACTIVATED
        DebitCard.CardStatus.BLOCKED -> CardState.BLOCKED
        DebitCard.CardStatus.INACTIVE -> CardState.INACTIVE
        else -> throw IllegalArgumentException("Cannot map $status into CardState")
    }
}
