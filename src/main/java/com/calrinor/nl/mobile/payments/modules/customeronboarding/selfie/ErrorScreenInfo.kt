/*
 * String resource ids for an error screen; only the title is required.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie

data class ErrorScreenInfo(
    val title: Int,
    val message: Int? = null,
    val positiveButtonStringId: Int? = null,
    val negativeButtonStringId: Int? = null,
)
