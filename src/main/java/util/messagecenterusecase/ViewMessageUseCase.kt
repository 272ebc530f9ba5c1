package util.messagecenterusecase

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import util.messagecenterrepository.MessageCenterRepository
import util.reload.Result

class ViewMessageUseCase(private val repository: MessageCenterRepository) {
    fun run(message: BankMailMessage): LiveData<Result<Unit>> = repository.viewMessage(message)
}
