/*
 * Lists the goal labels that the fund settings' goal field can hold when parsed.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result

enum class GuidedInvestmentLabelGoal {
    LABEL_SUPP_FUTURE_INCOME,
    LABEL_REPAY_LOAN,
    LABEL_PRESERVE_WEALTH,
    LABEL_DONATION,
    LABEL_CHILD_STUDY,
    LABEL_CAPITAL_GROWTH,
    LABEL_OTHER_GOALS,
}
