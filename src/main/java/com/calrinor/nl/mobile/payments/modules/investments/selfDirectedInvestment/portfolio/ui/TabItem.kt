/*
 * Pairs a tab's title string resource id with an optional FundEnum type.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.FundEnum

data class TabItem(val titleResId: Int, val type: FundEnum?)
