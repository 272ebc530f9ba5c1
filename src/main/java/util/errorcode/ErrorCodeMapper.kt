/*
 * Both functions match by comparing the status code string with errorCode values. The 0071 and
 * 0015 families sit outside the codes list and are compared by their A variant's errorCode. A new
 * error code must be added to the list before either function recognises it. isSuccess is true for
 * any code outside the list and the two families, except unknownError.
 */
package util.errorcode

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import util.on.ErrorCode
import util.on.ErrorCode.ClientErrorCode
import util.on.ErrorCode.MessageErrorCode
import util.onboarding5.OnboardingStatusCode

/**
 * Turns an onboarding status code into its [ErrorCode] by the code string. The 0071 and 0015 codes
 * stand for one error per identity document (A ID card, B passport, C residence permit, D driving
 * licence), so the selected document picks the variant. Unknown codes give [MessageErrorCode.Unknown].
 */
object ErrorCodeMapper {

    /**
     * Every recognised error except the 0071 and 0015 variants. If two entries shared an
     * errorCode, toErrorCode would return the earlier one.
     */
    private val codes: List<ErrorCode> = listOf(
        ClientErrorCode.ClientAmlRejected, ClientErrorCode.ClientAmlBusiness, ClientErrorCode.ClientAmlPrivateBanking,
        ClientErrorCode.ClientNationalityMissing,
        MessageErrorCode.MessageBpmcob0002, MessageErrorCode.MessageBpmcob0004, MessageErrorCode.MessageBpmcob0006,
        MessageErrorCode.MessageBpmcob0014, MessageErrorCode.MessageBpmcob0016, MessageErrorCode.MessageBpmcob0019,
        MessageErrorCode.MessageBpmcob0021, MessageErrorCode.MessageBpmcob0027, MessageErrorCode.MessageBpmcob0029,
        MessageErrorCode.MessageBpmcob0031, MessageErrorCode.MessageBpmcob0032, MessageErrorCode.MessageBpmcob0033,
        MessageErrorCode.MessageBpmcob0038, MessageErrorCode.MessageBpmcob0072, MessageErrorCode.MessageBpmcob0093,
        MessageErrorCode.MessageBpmcob0095, MessageErrorCode.MessageBpmcob3000, MessageErrorCode.MessageBpmcob3002,
        MessageErrorCode.MessageBpmcob3004, MessageErrorCode.MessageBpmcob3005, MessageErrorCode.MessageBpmcob3006,
        MessageErrorCode.MessageBpmcob3007, MessageErrorCode.MessageBpmcob3008, MessageErrorCode.MessageBpmcob3009,
        MessageErrorCode.MessageBpmcob3010, MessageErrorCode.MessageBpmcob3012, MessageErrorCode.MessageBpmcob3013,
        MessageErrorCode.MessageBpmcob3014, MessageErrorCode.MessageBpmcob3015, MessageErrorCode.MessageBpmcob3017,
        MessageErrorCode.MessageBpmcob3018, MessageErrorCode.MessageBpmcob3019, MessageErrorCode.MessageBpmcob3020,
        MessageErrorCode.MessageBpmcob3021, MessageErrorCode.MessageBpmcob3022, MessageErrorCode.MessageBpmcob3023,
        MessageErrorCode.MessageBpmcob3024, MessageErrorCode.MessageBpmcob3025, MessageErrorCode.MessageBpmcob3029,
        MessageErrorCode.MessageBpmcob9999,
        MessageErrorCode.MessageBpmmtk0006, MessageErrorCode.MessageBpmmtk0009, MessageErrorCode.MessageBpmmtk0011,
        MessageErrorCode.MessageBpmmtk0016, MessageErrorCode.MessageBpmmtk0017, MessageErrorCode.MessageBpmmtk0018,
        MessageErrorCode.MessageBpmmtk0023, MessageErrorCode.MessageBpmmtk0026, MessageErrorCode.MessageBpmmtk0028,
        MessageErrorCode.MessageBpmmtk0032, MessageErrorCode.MessageBpmmtk0033, MessageErrorCode.MessageBpmmtk0051,
        MessageErrorCode.MessageBpmmtk0055, MessageErrorCode.MessageBpmmtk0066, MessageErrorCode.MessageBpmmtk0067,
        MessageErrorCode.MessageBpmmtk1001, MessageErrorCode.MessageBpmmtk1002, MessageErrorCode.MessageBpmmtk1004,
        MessageErrorCode.MessageBpmmtk1006, MessageErrorCode.MessageBpmmtk1007, MessageErrorCode.MessageBpmmtk1008,
    )

    /**
     * A status code reports success when it is none of the failures this mapper knows and not the
     * unknown-error code that stands for a response without messages.
     */
    fun isSuccess(statusCode: OnboardingStatusCode): Boolean =
        statusCode != OnboardingStatusCode.unknownError &&
            statusCode.code != MessageErrorCode.MessageBpmcob0071A.errorCode &&
            statusCode.code != MessageErrorCode.MessageBpmmtk0015A.errorCode &&
            codes.none { it.errorCode == statusCode.code }

    /**
     * For example, a code equal to MessageBpmcob0071A.errorCode with PASSPORT selected gives
     * MessageBpmcob0071B. A code equal to MessageBpmmtk0015A.errorCode with DRIVING_LICENSE
     * selected gives MessageBpmmtk0015D.
     */
    fun toErrorCode(statusCode: OnboardingStatusCode, selectedIdDocument: SelectedIdDocument): ErrorCode =
        when (statusCode.code) {
            // No else branch exists, so a new document type must get its own variant here.
            MessageErrorCode.MessageBpmcob0071A.errorCode -> when (selectedIdDocument) {
                SelectedIdDocument.IDENTIFICATION_CARD -> MessageErrorCode.MessageBpmcob0071A
                SelectedIdDocument.PASSPORT -> MessageErrorCode.MessageBpmcob0071B
                SelectedIdDocument.RESIDENCE_PERMIT -> MessageErrorCode.MessageBpmcob0071C
                SelectedIdDocument.DRIVING_LICENSE -> MessageErrorCode.MessageBpmcob0071D
            }
            // Same selection as above, using the 0015 variants.
            MessageErrorCode.MessageBpmmtk0015A.errorCode -> when (selectedIdDocument) {
                SelectedIdDocument.IDENTIFICATION_CARD -> MessageErrorCode.MessageBpmmtk0015A
                SelectedIdDocument.PASSPORT -> MessageErrorCode.MessageBpmmtk0015B
                SelectedIdDocument.RESIDENCE_PERMIT -> MessageErrorCode.MessageBpmmtk0015C
                SelectedIdDocument.DRIVING_LICENSE -> MessageErrorCode.MessageBpmmtk0015D
            }
            else -> codes.firstOrNull { it.errorCode == statusCode.code } ?: MessageErrorCode.Unknown(statusCode.code)
        }
}
