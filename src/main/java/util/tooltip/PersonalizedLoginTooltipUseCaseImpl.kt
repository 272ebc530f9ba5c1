package util.tooltip

import android.content.SharedPreferences

import androidx.core.content.edit

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.tooltip.model.TooltipTarget

import kotlinx.coroutines.withContext

import util.dispatchers.DispatcherProvider
import util.tooltip.repository.TooltipRepository

/**
 * Default implementation of [PersonalizedLoginTooltipUseCase] using [SharedPreferences]
 * for persistence.
 */
class PersonalizedLoginTooltipUseCaseImpl(
    private val preferences: SharedPreferences,
    private val toggleConfig: FeatureToggleChecker,
    private val tooltipRepository: TooltipRepository,
) : PersonalizedLoginTooltipUseCase {

    /**
     * Returns true if the tooltip was shown, or if the user is not eligible
     * for the tooltip (based on the constraints of this use case).
     */
    override suspend fun isPersonalizedLoginTooltipShown(): Boolean {
        // With the new personalised login toggle off, this returns true whatever is stored, so
        // callers treat the tooltip as already seen.
        return if (toggleConfig.isNewPersonalisedLogin()) {
            // A missing key reads as false, so a fresh install counts as not shown.
            preferences.getBoolean(KEY_TOOLTIP_SHOWN, false)
        } else {
            // If the user is not eligible, we pretend it's shown so it will not be displayed.
            true
        }
    }

    override suspend fun shouldShowPersonalizedLoginTooltip(): Boolean {
        // With the toggle off, the repository is never consulted.
        if (!toggleConfig.isNewPersonalisedLogin()) {
            return false
        }
        return tooltipRepository.shouldShow(TooltipTarget.PERSONALIZED_LOGIN_PAGE)
    }

    override suspend fun markAsDisplayed() {
        // The toggle check, repository read and preference write all run on the IO dispatcher.
        withContext(DispatcherProvider.io) {
            if (!toggleConfig.isNewPersonalisedLogin()) return@withContext

            // The flag is written only when the repository no longer asks for the page. Nothing
            // is written when the toggle is off.
            val shouldShowTooltip =
                tooltipRepository.shouldShow(TooltipTarget.PERSONALIZED_LOGIN_PAGE) == true

            if (!shouldShowTooltip) {
                // The edit block applies asynchronously by default, so the write may land after
                // this returns.
                preferences.edit {
                    putBoolean(KEY_TOOLTIP_SHOWN, true)
                }
            }
        }
    }

    companion object {
        private const val KEY_TOOLTIP_SHOWN = "PERSONALIZED_LOGIN_TOOLTIP_SHOWN"
    }
}
