/*
 * Sends a personal-details approval confirmation for a business contact. It uses the contact that
 * BusinessContactRepository already holds, and fetches the contact remotely by number only when
 * none is held. execute chooses between the two paths. refreshAndSend chains the remote fetch into
 * the send, and buildRequest wraps the contact with a fixed remark about the IDV status.
 */
package util.approvalconfirmation

import com.calrinor.nl.mobile.payments.modules.personaldetails.approvalconfirmation.api.data.request.PdrConfirmationRequest
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContact
import util.approvalrepository.ApprovalRepository
import util.reload.Result
import util.reload.flatMap
import util.repository.BusinessContactRepository

class SendApprovalConfirmationUseCase(
    private val businessContactRepository: BusinessContactRepository,
    private val approvalConfirmationRepository: ApprovalRepository
) {

    /**
     * bcNumber is read only on the refresh path; when a contact is held, the number is ignored.
     */
    suspend fun execute(bcNumber: String): Result<Unit> {
        // Use the business contact the repository already has, if any
        val localBusinessContact = businessContactRepository.businessContact

        return if (localBusinessContact != null) {
            approvalConfirmationRepository.sendApproval(buildRequest(localBusinessContact))
        } else {
            // Refresh the contact and send the approval
            refreshAndSend(bcNumber)
        }
    }

    internal suspend fun refreshAndSend(bcNumber: String): Result<Unit> {

        // Haal BusinessContact opnieuw op
        val remoteResult: Result<BusinessContact> = businessContactRepository.getRemoteBusinessContact(bcNumber)

        // The send runs inside flatMap on the fetch result, so whether the approval is sent
        // depends on how that fetch turns out.
        return remoteResult.flatMap { businessContact ->
            val request = buildRequest(businessContact)
            approvalConfirmationRepository.sendApproval(request)
        }
    }

    /**
     * Every request carries the same fixed idvStatusRemark next to the contact.
     */
    private fun buildRequest(businessContact: BusinessContact) = PdrConfirmationRequest(
        client = businessContact,
        idvStatusRemark = "Please be aware that if the IDVStatus is null, rejected or approved, this can be incorrect. Check this by searching for ID in Concord. In case the IDVStatus is uploaded, the status is correct."
    )

    companion object
}
