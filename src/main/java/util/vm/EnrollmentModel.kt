/*
 * Carries a predigitization token and display name for enrollment, with integer network and
 * token-provider defaults of 8 and 3 and a mutable PersonalDataModel slot.
 */
package util.vm

import com.calrinor.nl.mobile.payments.modules.googlepay.data.result.PredigitizationToken

data class EnrollmentModel(
    val predigitizationToken: PredigitizationToken,
    val displayName: String,
    val network: Int = 8,
    val tokenProvider: Int = 3,
    var addressModel: PersonalDataModel? = null
) {
    override fun toString() =
        "GooglePayEnrollmentModel(predigitizationToken=" + predigitizationToken + ", displayName=" + displayName +
            ", network=" + network + ", tokenProvider=" + tokenProvider + ", addressModel=" + addressModel + ")"
}
