package util.messagecenterrepository

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import util.bankmail.BankMailState

/**
 * Maps an opened message to the state of the details screen.
 */
class MessageCenterMapper {
    /**
     * The content is kept in attachmentUrl (see BankMailMapper); a message without it has nothing
     * to show.
     */
    fun toState(message: BankMailMessage): BankMailState =
        if (message.attachmentUrl.isNullOrEmpty()) BankMailState.Empty else BankMailState.Loaded(message)
}
