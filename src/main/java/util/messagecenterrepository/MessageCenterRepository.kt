/*
 * Exposes inbox reads, deletion, marking a message viewed and the details state as LiveData of
 * Result, so callers observe each outcome.
 */
package util.messagecenterrepository

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import util.bankmail.BankMailState
import util.reload.Result

/**
 * Bank mail inbox access for the message center.
 */
interface MessageCenterRepository {
    fun getMessages(): LiveData<Result<List<BankMailMessage>>>

    fun deleteMessage(message: BankMailMessage): LiveData<Result<Unit>>

    fun viewMessage(message: BankMailMessage): LiveData<Result<Unit>>

    fun getMessageDetails(messageId: String): LiveData<Result<BankMailState>>
}
