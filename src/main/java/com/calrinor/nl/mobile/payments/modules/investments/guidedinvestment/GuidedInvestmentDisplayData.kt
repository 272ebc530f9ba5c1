/*
 * Exposes guided investment figures for display; the deposit amount may be null, and implementers
 * choose how dates become text.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

import java.util.Date

interface GuidedInvestmentDisplayData {
    fun getBalance(): Amount
    fun getDepositAmount(): Amount?
    fun getPeriodCount(): Int
    fun formatDate(date: Date): String
    val isActive: Boolean
}
