/*
 * Describes each display state of the savings goal card as one set of view values: icon, tint,
 * text rows, error text, content description, pie chart value, accessibility trait and
 * clickability. The sealed base class gives every value a default, and each subclass overrides
 * only what its state needs, so the other values stay empty. setSavingsGoalCardConfiguration
 * copies all of them onto a SavingsGoalCardView in one pass.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.savings.savingsgoal.ui.view

import android.view.View
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.amount.Amount
import util.state2.ColorChoice
import util.state2.UiText

/**
 * Savings goal card configurations for different states
 */
sealed class SavingsGoalCardConfiguration(
    val visibility: Int = View.VISIBLE,
    val iconResId: Int? = null,
    val iconTint: ColorChoice = ColorChoice.Empty,
    var doubleRowContentTitle: UiText = UiText.EmptyText,
    val doubleRowContentSubTitle: UiText = UiText.EmptyText,
    val singleRowContentBody: UiText = UiText.EmptyText,
    val errorContentBody: UiText = UiText.EmptyText,
    val savingsGoalViewContentDescription: UiText = UiText.EmptyText,
    val piechartValue: Float = -1F,
    val accessibilityTrait: String = "Button",
    val clickable: Boolean = true
) {
    /**
     * Shows the formatted amount above the goal name and passes achievedAmount to the pie chart.
     * It is the only state that sets piechartValue, so every other state keeps -1F.
     */
    data class InProgressConfiguration(
        private val savingGoalFormattedAmount: String,
        val savingGoalName: String,
        val achievedAmount: Float,
        private var block: (() -> Unit)? = null, val amount: Amount
    ) : SavingsGoalCardConfiguration(
        doubleRowContentTitle = UiText.PlainText(savingGoalFormattedAmount),
        doubleRowContentSubTitle = UiText.PlainText(savingGoalName),
        piechartValue = achievedAmount
    )

    /**
     * Uses the fixed target-complete string as its title, the goal name as its subtitle and the
     * saving icon. When it is applied, the view also calls setIconMargins for this state.
     */
    data class CompleteConfiguration(
        val savingGoalName: String,
        val savingGoalAmount: Amount
    ) :
        SavingsGoalCardConfiguration(
            iconResId = R.drawable.pr_savings_saving,
            doubleRowContentTitle = UiText.StringResourceText(R.string.savingTargets_title_targetComplete),
            doubleRowContentSubTitle = UiText.PlainText(savingGoalName)
        )

    object CreateButtonConfiguration : SavingsGoalCardConfiguration(
        iconResId = R.drawable.sy_shapes_additem,
        iconTint = ColorChoice.ColorResource(R.color.green_300),
        singleRowContentBody = UiText.StringResourceText(R.string.savingTargets_button_createTarget),
        savingsGoalViewContentDescription = UiText.StringResourceText(R.string.savingTargets_button_createTarget)
    )

    object BannerVisibleCheck : SavingsGoalCardConfiguration(
        visibility = View.VISIBLE,
        iconResId = R.drawable.pr_savings_saving,
        doubleRowContentTitle = UiText.PlainText("Title"),
        doubleRowContentSubTitle = UiText.PlainText("Subtitle")
    )

    /**
     * Uses INVISIBLE rather than GONE, so the hidden card still takes up its space in the layout.
     */
    object HiddenConfiguration : SavingsGoalCardConfiguration(
        visibility = View.INVISIBLE
    )

    /**
     * Shows the error text and reads the same text as its content description. It reports the
     * trait "Text" instead of "Button" and is not clickable.
     */
    object DividerVisibilityUpdater : SavingsGoalCardConfiguration(
        errorContentBody = UiText.StringResourceText(R.string.savingTargets_content_errorText),
        savingsGoalViewContentDescription = UiText.StringResourceText(R.string.savingTargets_content_errorText),
        accessibilityTrait = "Text",
        clickable = false
    )
}
