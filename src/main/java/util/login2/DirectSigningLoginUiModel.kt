/*
 * Holds the state of the direct-signing login screen: the chosen profile, alias flag,
 * accessibility string resources, login validity, an optional message dialog and signing metadata.
 */
package util.login2

import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import util.enrollment.SigningMetadata

/**
 * profile, hasAlias and data are var, so they can change after creation, while the other fields
 * are fixed.
 */
data class DirectSigningLoginUiModel(
    var profile: UserProfile? = null,
    var hasAlias: Boolean = false,
    @StringRes val accessibilityProfileTextResId: Int = R.string.login_label_currentProfile_format,
    @StringRes val accessibilityProfileTextNoAliasResId: Int = R.string.login_label_currentProfileAccountCardNumber_format,
    @StringRes val accessibilityPinLoginTextResId: Int = R.string.login_hint_loginWithCurrentProfile_format,
    val isValidForLogin: Boolean = false,
    val messageDialogBuilder: MessageBoxBuilder? = null,
    var data: SigningMetadata? = null
)
