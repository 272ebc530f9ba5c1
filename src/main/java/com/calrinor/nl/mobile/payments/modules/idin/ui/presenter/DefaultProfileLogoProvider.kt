package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import org.koin.java.KoinJavaComponent.get
import util.manager.LogoManager
import util.profiles.ProfilesListManager

class DefaultProfileLogoProvider(private val logoManager: LogoManager) : ProfileLogoProvider {

    override fun getProfiles(): List<UserProfile> {
        // The profile list manager is resolved from Koin on every call, while the logo manager is
        // held from construction.
        val profilesListManager = get(ProfilesListManager::class.java)

        return profilesListManager.allProfiles
    }

    override fun getLogoManager(): LogoManager = logoManager
}
