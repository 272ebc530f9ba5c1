/*
 * Stores the last onboarding scope as its enum name in a private SharedPreferences file and turns
 * it back into the enum on load.
 */
package util.onboardingscope

import android.content.Context
import android.content.SharedPreferences
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope

class SharedPreferencesScopePersistence(context: Context) : OnboardingScopePersistence {

    private val preferences: SharedPreferences = context.getSharedPreferences(
        "COB_FLOW_CACHE",
        Context.MODE_PRIVATE
    )

    override fun saveScope(scopeName: CustomerOnboardingScope) {
        // commit writes synchronously, so the value is stored before saveScope returns.
        preferences.edit()
            .putString(LAST_KNOWN_SCOPE, scopeName.name)
            .commit()
    }

    override fun loadScope(): CustomerOnboardingScope? {
        val scopeName = preferences.getString(LAST_KNOWN_SCOPE, null)
        // A stored name that matches no enum constant makes valueOf throw. That exception is
        // caught and read as no scope.
        return try {
            scopeName?.let { CustomerOnboardingScope.valueOf(it) }
        } catch (_: Exception) {
            null
        }
    }

    override fun clearScope() {
        preferences.edit()
            .putString(LAST_KNOWN_SCOPE, null)
            .commit()
    }

    private companion object {
        private const val LAST_KNOWN_SCOPE = "LAST_KNOWN_SCOPE"
    }
}
