/*
 * Common type for portfolio list rows; getViewType decides which adapter view holder renders each
 * row.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

interface SelfDirectedListItem {
    fun getViewType(): Int
}
