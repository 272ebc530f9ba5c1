/*
 * Three fixed action events for the percentage period filter on the investments portfolio page.
 * They share name, category, action and page, and differ only in label and custom value; none
 * carries extras.
 */
package com.calrinor.nl.mobile.payments.shared.analytics.domain.investments.portfolio.actions

import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent

/**
 * The period chosen in the portfolio's percentage filter, on the portfolio page.
 */
class DailySelected : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:investments_portfolio", "daily_selected", "mba,invs,daily_selected")

class YearlySelected : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:investments_portfolio", "yearly_selected", "mba,invs,yearly_selected")

class AllTimeSelected : AnalyticsEvent("mba:action", "invs", "action", "mba:invs:investments_portfolio", "alltime_selected", "mba,invs,alltime_selected")
