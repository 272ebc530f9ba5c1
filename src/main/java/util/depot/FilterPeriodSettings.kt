/*
 * Mutable pair of the selected TimePeriodType and a RealisationType. As a data class it gets value
 * equality and copy, and both fields can be changed in place.
 */
package util.depot

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.RealisationType
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.TimePeriodType

data class FilterPeriodSettings(
    /** The filter period which is selected. */
    var timePeriodType: TimePeriodType,
    var realisationType: RealisationType,
)
