/*
 * Storage contract for the last known onboarding scope: load, save and clear.
 */
package util.onboardingscope

import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope

interface OnboardingScopePersistence {
    fun loadScope(): CustomerOnboardingScope?
    fun saveScope(scopeName: CustomerOnboardingScope)
    fun clearScope()
}
