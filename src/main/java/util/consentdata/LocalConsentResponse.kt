/*
 * Holds the consent data that ConsentRepository stores as JSON: the owning profile id, the consent
 * type, and the key-to-label pairs.
 */
package util.consentdata

import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.ConsentAccount
import com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.shared.domain.models.MultiBankingConsentType

data class LocalConsentResponse(
    val id: String,
    val multiBankingConsentType: MultiBankingConsentType,
    val consentResponseKeys: List<ConsentAccount>
)
