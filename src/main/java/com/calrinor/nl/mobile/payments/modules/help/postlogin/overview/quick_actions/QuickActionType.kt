/*
 * Kinds of help quick action; each HelpQuickAction carries one.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions

enum class QuickActionType {
    REPLACE_DEBIT_CARD,
    BLOCK_CARD,
    PROVIDE_ID,
    REPORT_FRAUD,
}
