package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageComponentObject

enum class ComponentStatus { OPEN, PROPOSAL }

/**
 * Reads a loan part's status by name, in any case; a missing or unknown status gives null and
 * the part does not count as active.
 */
class MortgageComponentWrapper(component: MortgageComponentObject) {
    val status: ComponentStatus? =
        ComponentStatus.values().firstOrNull { it.name.equals(component.loanPartStatus, ignoreCase = true) }

    val isActive: Boolean
        get() = status != null
}
