/*
 * Reads the Parcelable that a launching intent stored under "navigation_payload".
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

import android.app.Activity
import android.os.Parcelable

internal class PayloadExtractor(private val activity : Activity) : () -> Parcelable {
    override fun invoke(): Parcelable {
        // Fails in two separate ways, on missing extras and on a missing payload key, so the
        // message names which one is absent.
        val extras = requireNotNull(activity.intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        return requireNotNull(extras.getParcelable<Parcelable>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }
}
