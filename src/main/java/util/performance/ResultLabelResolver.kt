/*
 * Picks Android string resource IDs for an investment result screen from two inputs, a time period
 * and a realisation type. Each of the six getters runs the same two-level when, first on the
 * period and then on the realisation type, so each pair selects one of four resources per text
 * slot. Both inputs are private vals set once in the constructor, so repeated calls on one
 * instance return the same IDs and the calls can happen in any order.
 */
package util.performance

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.RealisationType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.TimePeriodType

/**
 * A caller that needs texts for another period or realisation type must build a new resolver,
 * because neither input can change after construction.
 */
class ResultLabelResolver(
    private val timePeriodType: TimePeriodType,
    private val realisationType: RealisationType
) {

    /**
     * For example, YEARLY with UNREALISED yields investments_resultyear_unrealised_title, and
     * ALLTIME with REALISED_AND_UNREALISED yields investments_resultstart_title. In every getter,
     * ALLTIME maps to the resultstart family of resources.
     */
    fun getTitleResId(): Int = when (timePeriodType) {
        TimePeriodType.YEARLY -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultyear_unrealised_title
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultyear_title
        }
        TimePeriodType.ALLTIME -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultstart_unrealised_title
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultstart_title
        }
    }

    /**
     * The body uses the same mapping as the title, so a title and body taken from one instance
     * describe the same period and realisation type.
     */
    fun getBodyResId(): Int = when (timePeriodType) {
        TimePeriodType.YEARLY -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultyear_unrealised_body
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultyear_body
        }
        TimePeriodType.ALLTIME -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultstart_unrealised_body
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultstart_body
        }
    }

    /**
     * Neither when has an else branch, so each compiles only while its listed values cover the
     * whole type. Adding a constant to either type stops all six getters from compiling until the
     * new value is mapped.
     */
    fun getDividendHeaderResId(): Int = when (timePeriodType) {
        TimePeriodType.YEARLY -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultyear_unrealised_dividend_header
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultyear_dividend_header
        }
        TimePeriodType.ALLTIME -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultstart_unrealised_dividend_header
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultstart_dividend_header
        }
    }

    fun getDividendBodyResId(): Int = when (timePeriodType) {
        TimePeriodType.YEARLY -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultyear_unrealised_dividend_body
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultyear_dividend_body
        }
        TimePeriodType.ALLTIME -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultstart_unrealised_dividend_body
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultstart_dividend_body
        }
    }

    fun getCostsHeaderResId(): Int = when (timePeriodType) {
        TimePeriodType.YEARLY -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultyear_unrealised_costs_header
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultyear_costs_header
        }
        TimePeriodType.ALLTIME -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultstart_unrealised_costs_header
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultstart_costs_header
        }
    }

    fun getCostsBodyResId(): Int = when (timePeriodType) {
        TimePeriodType.YEARLY -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultyear_unrealised_costs_body
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultyear_costs_body
        }
        TimePeriodType.ALLTIME -> when (realisationType) {
            RealisationType.UNREALISED -> R.string.investments_resultstart_unrealised_costs_body
            RealisationType.REALISED_AND_UNREALISED -> R.string.investments_resultstart_costs_body
        }
    }
}
