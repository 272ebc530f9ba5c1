/*
 * Maps one remote config string to a variant. Only the exact value "false" selects VARIANT_B; any
 * other value, including "False", gives VARIANT_A.
 */
package com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.quick_actions.ab_test

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class QuickActionsAbTestProvider(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
) {
    fun getVariant(): QuickActionsAbTestVariant {
        return when (firebaseRemoteConfig.getString("kmd_ab_quick_actions")) {
            "false" -> QuickActionsAbTestVariant.VARIANT_B
            else -> QuickActionsAbTestVariant.VARIANT_A
        }
    }
}
