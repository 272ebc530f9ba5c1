/*
 * Reads the Parcelable stored under the navigation_payload key of an activity's launch intent
 * extras. It throws IllegalArgumentException when the extras or the payload are absent. Because it
 * implements Function0, it can be passed straight to lazy as the initializer.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import android.app.Activity
import android.os.Parcelable

internal class ActivityPayloadLoader<T : Parcelable>(
    private val activity: Activity
) : Function0<T> {
    fun loadPayload(): T {
        val extras = activity.intent.extras ?: throw IllegalArgumentException(
            "Activity extras were not provided, use activityNavigationIntent function with payload provided"
        )
        return extras.getParcelable<T>("navigation_payload") ?: throw IllegalArgumentException(
            "Activity has extras, but no payload, use activityNavigationIntent method with payload provided"
        )
    }

    public override fun invoke(): T = loadPayload()
}
