/*
 * Deletes one inbox message through the message center repository and passes its LiveData result
 * straight back.
 */
package util.messagecenterusecase

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import util.messagecenterrepository.MessageCenterRepository
import util.reload.Result

class DeleteMessageUseCase(private val repository: MessageCenterRepository) {
    fun execute(message: BankMailMessage): LiveData<Result<Unit>> = repository.deleteMessage(message)
}
