/*
 * Supplies an activity's navigation payload as a lazy initializer. Invoking it reads the
 * Parcelable stored under the navigation_payload extra and fails with IllegalArgumentException
 * when the intent has no extras or no such entry.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense

import android.app.Activity
import android.os.Parcelable

class NavigationPayloadProvider(
    private val activity: Activity
) : () -> Parcelable {
    override operator fun invoke(): Parcelable = getPayload()

    fun getPayload(): Parcelable {
        val extras = requireNotNull(activity.intent.extras) {
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        }
        return requireNotNull(extras.getParcelable<Parcelable>("navigation_payload")) {
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        }
    }
}
