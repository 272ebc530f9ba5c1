/*
 * Authorization result: success fills id and type; failure sets throwable and leaves id empty and
 * type ADD.
 */
package util.consentflow

import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.MultiBankingConsentType

data class MultiBankingAuthorizationConsent(
    val id: String = "",
    val multiBankingConsentType: MultiBankingConsentType = MultiBankingConsentType.ADD,
    val throwable: Throwable? = null,
)
