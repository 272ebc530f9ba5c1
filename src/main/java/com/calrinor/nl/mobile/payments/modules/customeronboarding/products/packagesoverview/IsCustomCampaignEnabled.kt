/*
 * Reads the remote switch that chooses the campaign product over the basic package; an unset key
 * reads as false.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class IsCustomCampaignEnabled(private val remoteConfig: FirebaseRemoteConfig) {

    operator fun invoke(): Boolean = remoteConfig.getBoolean(
        "onboarding_custom_campaign_active"
    )

    companion object
}
