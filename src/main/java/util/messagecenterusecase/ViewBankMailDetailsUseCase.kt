/*
 * Gives the details state of one inbox message by its id, as LiveData from the message center
 * repository.
 */
package util.messagecenterusecase

import androidx.lifecycle.LiveData
import util.bankmail.BankMailState
import util.messagecenterrepository.MessageCenterRepository
import util.reload.Result

class ViewBankMailDetailsUseCase(private val repository: MessageCenterRepository) {
    fun execute(messageId: String): LiveData<Result<BankMailState>> = repository.getMessageDetails(messageId)
}
