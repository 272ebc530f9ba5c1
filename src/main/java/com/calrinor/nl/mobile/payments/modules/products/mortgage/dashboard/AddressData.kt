/*
 * Holds an address as two display lines, first and second.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard

data class AddressData(
    val firstLine: String,
    val secondLine: String)
