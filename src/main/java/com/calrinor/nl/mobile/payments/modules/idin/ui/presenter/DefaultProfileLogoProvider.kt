/*
 * Supplies iDIN presenters with the user profiles and a logo manager. The logo manager comes in
 * through the constructor, while the profiles are read again on each call.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import org.koin.java.KoinJavaComponent.get
import util.manager.LogoManager
import util.manager.AccountStore

class DefaultProfileLogoProvider(private val logoManager: LogoManager) : ProfileLogoProvider {

    override fun getProfiles(): List<UserProfile> {
        // The account store is looked up in the global Koin container on every call instead of
        // being passed to the constructor.
        val profilesListManager = get(AccountStore::class.java)

        return profilesListManager.accountList
    }

    override fun getLogoManager(): LogoManager = logoManager
}
