/*
 * The three states that getGuidedInvestmentUserType can return.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result

enum class GuidedInvestmentUserType {
    INACTIVE,
    ACTIVE_NO_BALANCE,
    ACTIVE,
}
