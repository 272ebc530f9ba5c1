package util.bankmail

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage

/**
 * What the bank mail details screen shows for one message.
 */
sealed class BankMailState {
    /** A message whose content was fetched from the server; shown in the legacy layout. */
    class Loaded(val message: BankMailMessage) : BankMailState()

    /** A message whose content came with the message list; shown in the Scriptura layout. */
    class Cached(val message: BankMailMessage) : BankMailState()

    /** A message without content. */
    object Empty : BankMailState()
}
