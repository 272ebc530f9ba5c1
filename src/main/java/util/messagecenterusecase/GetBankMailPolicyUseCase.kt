package util.messagecenterusecase

import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.FolderIndex
import util.bankmail.repository.BankMailRepository

/**
 * The folder index of the mailbox; null until the bank mail repository is initialized.
 */
class GetBankMailPolicyUseCase(private val bankMailRepository: BankMailRepository) {
    fun execute(): FolderIndex? = bankMailRepository.isAvailable()
}
