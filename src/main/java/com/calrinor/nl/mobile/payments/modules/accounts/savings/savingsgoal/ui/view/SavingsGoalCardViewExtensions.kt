/*
 * Applies a SavingsGoalCardConfiguration to a SavingsGoalCardView by copying each of its values
 * onto the view and then attaching an optional click handler.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.view

import com.calrinor.nl.mobile.payments.R

@Suppress("LongMethod")
fun SavingsGoalCardView.setSavingsGoalCardConfiguration(configuration: SavingsGoalCardConfiguration, block: (() -> Unit)? = null) {
    visibility = configuration.visibility
    // A null iconResId leaves icon null, which clears any icon set by an earlier configuration.
    val icon = configuration.iconResId?.let { loadThemeDrawable(it) }
    this.icon = icon
    iconTint = configuration.iconTint
    singleRowContentBody = configuration.singleRowContentBody
    doubleRowContentTitle = configuration.doubleRowContentTitle
    doubleRowContentSubTitle = configuration.doubleRowContentSubTitle
    errorContentBody = configuration.errorContentBody
    setSavingsGoalViewContentDescription(configuration.savingsGoalViewContentDescription)
    piechartValue = configuration.piechartValue
    accessibilityTrait = configuration.accessibilityTrait
    isClickable = configuration.clickable
    // The listener is set only when block is non-null, so a call without block keeps any listener
    // attached earlier.
    block?.let { onClick -> setOnClickListener { onClick.invoke() } }

    if (configuration is SavingsGoalCardConfiguration.CompleteConfiguration) {
        setIconMargins(R.dimen.space_1)
    }
}
