/*
 * Stores tooltip visibility per target as a SharedPreferences boolean keyed by
 * target.preferenceKey.
 */
package util.tooltip.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget

class SharedPreferencesTooltipRepository(private val preferences: SharedPreferences) : TooltipRepository {
    override suspend fun shouldShow(target: TooltipTarget): Boolean {
        // An absent key yields true, so an unmarked target shows until markAsShown writes false.
        return preferences.getBoolean(target.preferenceKey, true)
    }

    override suspend fun markAsShown(target: TooltipTarget) {
        preferences.edit { putBoolean(target.preferenceKey, false) }
    }
}
