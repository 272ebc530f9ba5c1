/*
 * Classifies consent type codes; a null receiver matches none of them.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result

fun String?.isCaf(): Boolean = this == "CAF"

fun String?.isAis(): Boolean = this == "SEPA" || this == "NONSEPA"

fun String?.isPis(): Boolean = this == "BTCH"
