/*
 * The two A/B test arms that QuickActionsAbTestProvider chooses between.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test

enum class QuickActionsAbTestVariant {
    VARIANT_A,
    VARIANT_B,
}
