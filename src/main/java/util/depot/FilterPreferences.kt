/*
 * Saves and restores the self-directed investment filter, a time period and a realisation type, in
 * SharedPreferences as enum names. saveFilters writes both keys through one editor. loadFilters
 * reads them back, falling back to ALLTIME and UNREALISED when a key is absent, and rebuilds a
 * FilterPeriodSettings.
 */
package util.depot

import android.content.SharedPreferences
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.RealisationType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.TimePeriodType

class FilterPreferences(private val prefs: SharedPreferences) {

    /**
     * Names rather than ordinals are stored so that loadFilters can map them back with valueOf;
     * apply() writes asynchronously, so this returns before the data reaches disk.
     */
    suspend fun saveFilters(settings: FilterPeriodSettings) {
        prefs
            .edit()
            .putString(
                SELF_DIRECTED_INVESTMENT_FILTER_PERIOD_TIME_PERIOD,
                settings.timePeriodType.name
            )
            .putString(
                SELF_DIRECTED_INVESTMENT_FILTER_REALISATION_TYPE,
                settings.realisationType.name
            )
            .apply()
    }

    /**
     * Example: when nothing has been saved yet, the result is FilterPeriodSettings(ALLTIME,
     * UNREALISED).
     */
    suspend fun loadFilters(): FilterPeriodSettings {
        // The elvis repeats the default because getString is nullable in Kotlin even when given a
        // non-null default.
        val timePeriodType: TimePeriodType =
            (prefs
                .getString(
                    SELF_DIRECTED_INVESTMENT_FILTER_PERIOD_TIME_PERIOD,
                    TimePeriodType.ALLTIME.name
                ) ?: TimePeriodType.ALLTIME.name)
                .let { TimePeriodType.valueOf(it) }

        val realisationType: RealisationType =
            (prefs
                .getString(
                    SELF_DIRECTED_INVESTMENT_FILTER_REALISATION_TYPE,
                    RealisationType.UNREALISED.name
                ) ?: RealisationType.UNREALISED.name)
                .let { RealisationType.valueOf(it) }

        return FilterPeriodSettings(timePeriodType, realisationType)
    }

    companion object {
        /**
         * Changing either key string makes loadFilters miss values saved under the old key and
         * return the defaults instead.
         */
        private const val SELF_DIRECTED_INVESTMENT_FILTER_PERIOD_TIME_PERIOD =
            "SELF_DIRECTED_INVESTMENT_FILTER_PERIOD_TIME_PERIOD"
        private const val SELF_DIRECTED_INVESTMENT_FILTER_REALISATION_TYPE =
            "SELF_DIRECTED_INVESTMENT_FILTER_REALISATION_TYPE"
    }
}
