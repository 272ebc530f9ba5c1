package util.card

import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData

/**
 * What a wallet card row shows: the holder's name, the IBAN (shown in groups of four) and the card number.
 */
class CardItemViewModel(private val card: WalletCardItemData) {
    val accountHolderName: String get() = card.cardHolderName
    val accountHolderNumber: String get() = card.cardHolderIban
    val accountNumber: String get() = card.cardNumber
}
