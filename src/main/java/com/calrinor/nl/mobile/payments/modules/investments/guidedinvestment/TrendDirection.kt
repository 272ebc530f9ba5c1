/*
 * Closed set of three singleton trend directions: up, down and flat.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

sealed class TrendDirection {
    /**
     * Defines the direction of trend
     */
    object UpTrend: TrendDirection()
    object DownTrend: TrendDirection()
    object FlatTrend: TrendDirection()
}
