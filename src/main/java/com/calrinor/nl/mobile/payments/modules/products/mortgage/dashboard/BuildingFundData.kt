package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

/** Data of the building fund. */
data class BuildingFundData(
    /** Remaining amount of the building fund. */
    val remainingAmount: CharSequence
)
