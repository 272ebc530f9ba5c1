/*
 * Forwards each call to the bank mail repository for the inbox folder, and maps a message's
 * details through MessageCenterMapper into a details state.
 */
package util.messagecenterrepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailFolderType
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import util.bankmail.BankMailState
import util.bankmail.repository.BankMailRepository
import util.reload.Resource
import util.reload.Result

/**
 * Reads the inbox folder of the bank mail repository.
 */
class MessageCenterRepositoryImpl(
    private val bankMailRepository: BankMailRepository,
    private val mapper: MessageCenterMapper
) : MessageCenterRepository {

    override fun getMessages(): LiveData<Result<List<BankMailMessage>>> =
        bankMailRepository.observeMessages(BankMailFolderType.INBOX, true)

    override fun deleteMessage(message: BankMailMessage): LiveData<Result<Unit>> =
        bankMailRepository.deleteMessagesLive(BankMailFolderType.INBOX, message.messageId)

    /**
     * The update runs at once on the calling thread. The returned LiveData already holds success,
     * and an exception from updateMessage leaves the method instead.
     */
    override fun viewMessage(message: BankMailMessage): LiveData<Result<Unit>> {
        bankMailRepository.updateMessage(message)
        return MutableLiveData(Result.Success(Unit))
    }

    /**
     * Each resource the source posts is mapped. A success goes through the mapper, which gives
     * Empty for a message without attachmentUrl, and an error becomes a failure with its
     * exception.
     */
    override fun getMessageDetails(messageId: String): LiveData<Result<BankMailState>> =
        bankMailRepository.observeMessage(BankMailFolderType.INBOX, messageId).map { resource ->
            when (resource) {
                is Resource.Success -> Result.Success(mapper.toState(resource.data))
                is Resource.Error -> Result.Failure(resource.exception)
                // observeMessage posts only successes and errors.
                is Resource.Loading -> Result.Success(BankMailState.Empty)
            }
        }
}
