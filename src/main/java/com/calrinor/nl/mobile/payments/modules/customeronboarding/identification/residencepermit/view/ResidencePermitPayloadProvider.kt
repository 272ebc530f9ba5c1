/*
 * A function object that returns the Parcelable stored under the navigation_payload key of the
 * activity's intent extras. It fails with IllegalArgumentException, carrying the given message,
 * when the extras or that entry are missing.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.residencepermit.view

import android.app.Activity
import android.os.Parcelable

class ResidencePermitPayloadProvider(private val activity: Activity) : () -> Parcelable {

    /**
     * Reads the navigation payload from the activity's intent extras.
     */
    fun getPayload(): Parcelable {
        val extras = requireNotNull(activity.intent.extras) { "Activity extras were not provided, use activityNavigationIntent function with payload provided" }
        return requireNotNull(extras.getParcelable<Parcelable>("navigation_payload")) { "Activity has extras, but no payload, use activityNavigationIntent method with payload provided" }
    }

    /**
     * Lets callers write provider() instead of calling getPayload, as the activities do.
     */
    override fun invoke(): Parcelable {
        return getPayload()
    }
}
