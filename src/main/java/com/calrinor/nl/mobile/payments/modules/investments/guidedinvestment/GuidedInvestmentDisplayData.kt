package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount

import java.util.Date

interface GuidedInvestmentDisplayData {
    val balance: Amount
    val depositAmount: Amount
    val periodCount: Int
    /**
     * Implementations choose the date format; callers supply the Date.
     */
    fun formatDate(date: Date): String
    val isActive: Boolean
}
