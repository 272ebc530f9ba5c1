/*
 * Reads the basic package price from remote config; Firebase returns 0.0 when the key has no
 * value.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class BasicPackagePrice(private val remoteConfig: FirebaseRemoteConfig) {

    fun getPrice(): Double = remoteConfig.getDouble("cob_product_basic_packet_price")

    companion object
}
