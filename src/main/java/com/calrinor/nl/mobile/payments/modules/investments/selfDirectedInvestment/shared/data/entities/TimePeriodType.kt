/*
 * Selects yearly or all-time periods; DepotOverview defaults to ALLTIME.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

enum class TimePeriodType {
    YEARLY,
    ALLTIME
}
