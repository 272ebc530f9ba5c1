package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

/**
 * An enum for selecting correct locale. Holds the key of the campaign data for each locale.
 */

enum class Locale(val key: String) {
    /**
     * Each key selects that locale's campaign data.
     */
    EN("product_campaign_en"),
    NL("product_campaign_nl")
}
