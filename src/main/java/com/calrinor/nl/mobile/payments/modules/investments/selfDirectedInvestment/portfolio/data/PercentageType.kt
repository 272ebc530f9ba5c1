/*
 * Lists the three periods the portfolio percentage filter can select.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.data

enum class PercentageType {
    DAILY, YEARLY, ALLTIME
}
