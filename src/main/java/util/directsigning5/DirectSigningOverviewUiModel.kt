package util.directsigning5

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.shared.models.DocumentToRead
import util.device6.DeviceRegistration
import util.enrollment.SigningMetadata

/**
 * UI state of the direct signing overview.
 */
data class DirectSigningOverviewUiModel(
    var data: SigningMetadata? = null,
    var signingMethod: DeviceRegistration? = null,
    var errorModel: DirectSigningOverviewUiErrorModel? = null,
    var title: String? = null,
    @StringRes var infoText: Int = 0,
    var quantity: Int = 0,
    var hasDocuments: Boolean = false,
    var hasMandatoryDocuments: Boolean = false,
    var isItemSigningConditionSatisfied: Boolean = false,
    var hasCosigners: Boolean = false,
    var documentsToRead : List<DocumentToRead>? = null
)
