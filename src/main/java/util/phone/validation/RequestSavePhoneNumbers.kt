/*
 * Sends the customer's landline and mobile numbers to the repository to be saved and turns the
 * reply into signing data. execute builds a PhoneBusinessContact from a
 * PhoneNumberValidationWrapperModel, with each number first rewritten by toInternationalNumber. It
 * then maps the repository result: the reply's sign item becomes one signing challenge,
 * signingManager.buildRequest returns an activity id for it, and both go with the reply's process
 * id into ChangePhoneNumbersSigningInfo.
 */
package util.phone.validation

import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.BusinessContactType
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneBusinessContact
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumber
import com.calrinor.nl.mobile.payments.modules.personaldetails.common.data.result.PhoneNumbers
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue
import kotlinx.coroutines.withContext
import util.phonemodels.ChangePhoneNumbersSigningInfo
import util.phonemodels.PhoneNumberValidationWrapperModel
import util.phone.repository.PhoneNumberRepository
import util.network.DeviceRegistryService
import util.reload.Result
import util.reload.map
import util.dispatchers.DispatcherProvider

public class RequestSavePhoneNumbers(
    private val repository: PhoneNumberRepository,
    private val signingManager: DeviceRegistryService
) {
    public suspend fun execute(logicModel: PhoneNumberValidationWrapperModel): Result<ChangePhoneNumbersSigningInfo> = withContext(DispatcherProvider.computation) {
        // bcNumber is parsed with toInt, so a value that is not a decimal integer makes execute
        // throw NumberFormatException rather than return a Result. Each number list holds exactly
        // one entry.
        val payload = PhoneBusinessContact(
            BusinessContactType.PrivateBusinessContact,
            logicModel.bcNumber.toInt(),
            PhoneNumbers(
                listOf(logicModel.landLineNumberDetails.toInternationalNumber()),
                listOf(logicModel.mobileNumberDetails.toInternationalNumber())
            )
        )

        val requestSavePhoneNumberResult = repository.requestSavePhoneNumbers(payload)

        return@withContext requestSavePhoneNumberResult.map { outModel ->
            val challenges = arrayOf(
                SigningKeyValue(
                    outModel.signItem.sourceId,
                    outModel.signItem.itemId
                )
            )
            val activityId = signingManager.buildRequest(challenges)
            ChangePhoneNumbersSigningInfo(
                SigningItems(challenges, activityId),
                outModel.processId
            )
        }
    }

    /**
     * Puts the calling code directly in front of the number with no separator, so code 31 and
     * number 612345678 give 31612345678. A null calling code leaves phoneNumber empty. isValid and
     * phoneNumberType are cleared to null before sending.
     */
    private fun PhoneNumber.toInternationalNumber(): PhoneNumber = this.copy(
        phoneNumber = this.internationalCallingCode?.let { it.toString() + this.phoneNumber }.orEmpty(),
        isValid = null,
        phoneNumberType = null
    )
}
