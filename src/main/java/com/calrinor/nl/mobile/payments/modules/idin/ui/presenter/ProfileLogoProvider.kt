/*
 * Contract that hands out the list of user profiles together with a logo manager.
 */
package com.calrinor.nl.mobile.payments.modules.idin.ui.presenter

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.manager.LogoManager

interface ProfileLogoProvider {
    fun getProfiles(): List<UserProfile>
    fun getLogoManager(): LogoManager
}
