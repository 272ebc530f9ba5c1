package util.directsigning5

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data.DirectSigningError

/**
 * Error state of the direct signing overview.
 */
data class DirectSigningOverviewUiErrorModel(
    var errorType: DirectSigningError? = null,
    @StringRes var buttonTextResId: Int = 0)
