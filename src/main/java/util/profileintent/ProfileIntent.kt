/*
 * Sealed intents of the profile switcher sheet: objects stand for actions that carry no data, and
 * data classes carry a profile, a boolean confirmation or a Bundle, which is optional in Init and
 * required in SaveViewState.
 */
package util.profileintent

import android.os.Bundle
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

/**
 * What the profile switcher sheet asks of its list view model.
 */
sealed class ProfileIntent {
    data class Init(val savedState: Bundle?) : ProfileIntent()
    object Retry : ProfileIntent()
    object Back : ProfileIntent()
    object OnChangeLoginWallpaperClicked : ProfileIntent()
    data class OnProfileDeleteClicked(val profile: UserProfile) : ProfileIntent()
    data class OnProfileSelected(val profile: UserProfile) : ProfileIntent()
    data class OnProfileDeletionConfirmationAction(val confirmationAction: Boolean) : ProfileIntent()
    data class SaveViewState(val saveState: Bundle) : ProfileIntent()
    object Dismiss : ProfileIntent()
}
