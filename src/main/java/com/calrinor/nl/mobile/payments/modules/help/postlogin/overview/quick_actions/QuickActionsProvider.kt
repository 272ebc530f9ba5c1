/*
 * Returns the quick actions from the injected QuickActionsDataProvider unchanged, adding no
 * filtering or ordering.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions

class QuickActionsProvider(
    private val helpQuickActionsDataProvider: QuickActionsDataProvider,
) {
    fun getQuickActions(): List<HelpQuickAction> {
        return helpQuickActionsDataProvider.getQuickActions()
    }
}
