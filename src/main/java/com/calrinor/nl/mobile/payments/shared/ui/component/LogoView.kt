/*
 * Hooks LogoImageView up to Koin. The logo manager is registered under the qualifier
 * "DEFAULT_LOGO_MANAGER", and the current profile is the account selected in AccountStore.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component

import android.content.Context
import android.util.AttributeSet
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.imageview.LogoImageView
import org.koin.java.KoinJavaComponent
import util.manager.AccountStore
import util.manager.LogoManager
import org.koin.core.qualifier.named

class LogoView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : LogoImageView(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun getLogoManagerSingletonInstance(): LogoManager {
        // Resolved from Koin on every call rather than cached in a field.
        return KoinJavaComponent.get(
            LogoManager::class.java,
            named("DEFAULT_LOGO_MANAGER")
        )
    }

    override fun getCurrentProfile(): UserProfile? {
        // Null when AccountStore has no selected account.
        return KoinJavaComponent.get(AccountStore::class.java).selectedAccount
    }
}
