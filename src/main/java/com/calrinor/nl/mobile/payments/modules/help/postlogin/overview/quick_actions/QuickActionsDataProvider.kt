/*
 * Builds the fixed list of four quick actions, each tying a QuickActionType to its title string
 * and icon drawable.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions

import com.calrinor.nl.mobile.payments.R

class QuickActionsDataProvider {
    fun getQuickActions(): List<HelpQuickAction> {
        // Each call builds a new list of equal items, so resubmitting it makes the adapter's diff
        // find no change and rebind nothing.
        return listOf(
            HelpQuickAction(
                QuickActionType.REPLACE_DEBIT_CARD,
                R.string.help_overview_action_replaceCard,
                R.drawable.pr_cards_card_add,
            ),
            HelpQuickAction(
                QuickActionType.BLOCK_CARD,
                R.string.help_overview_action_blockCard,
                R.drawable.pr_cards_card,
            ),
            HelpQuickAction(
                QuickActionType.PROVIDE_ID,
                R.string.help_overview_action_provideId,
                R.drawable.pr_ids_id_green,
            ),
            HelpQuickAction(
                QuickActionType.REPORT_FRAUD,
                R.string.help_overview_action_reportFraud,
                R.drawable.pr_callcenter_callcenter,
            ),
        )
    }
}
