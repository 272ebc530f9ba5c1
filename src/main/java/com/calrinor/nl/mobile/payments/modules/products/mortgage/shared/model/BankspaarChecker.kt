package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject

/**
 * A loan part is bankspaar when its redemption method is "Bankspaar", in any case.
 */
class BankspaarChecker(private val component: MortgageComponentObject) {
    fun isBankspaar(): Boolean = component.redemptionMethod.equals("Bankspaar", ignoreCase = true)
}
