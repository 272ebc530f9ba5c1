/*
 * Three income levels as plain constants, with no attached value or map.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain

enum class IncomeCategory {
    INCOME_L,
    INCOME_M,
    INCOME_H
}
