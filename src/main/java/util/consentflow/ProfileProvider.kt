/*
 * Reads the selected account anew on each subscription and wraps it with Option.fromNullable,
 * which callers match as Some or NoneOption.
 */
package util.consentflow

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.lib.utils.Option
import io.reactivex.Single
import util.manager.AccountStore

class ProfileProvider (
    private val profileListManager: AccountStore,
) {
    val currentProfile: Single<Option<UserProfile>>
        get() = Single.fromCallable { Option.fromNullable(profileListManager.selectedAccount) }
}
