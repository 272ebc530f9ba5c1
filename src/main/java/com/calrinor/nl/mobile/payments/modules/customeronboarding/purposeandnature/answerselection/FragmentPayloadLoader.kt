/*
 * Counterpart of the activity loader for fragments: reads the Parcelable under navigation_payload
 * from the fragment's arguments. It throws IllegalArgumentException if the arguments or the
 * payload are missing. As a Function0 it serves directly as a lazy initializer.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.answerselection

import android.os.Parcelable

internal class FragmentPayloadLoader<T : Parcelable>(
    private val fragment: androidx.fragment.app.Fragment
) : Function0<T> {
    public override fun invoke(): T = loadPayload()

    fun loadPayload(): T {
        val arguments = fragment.arguments
            ?: throw IllegalArgumentException("Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided")

        return arguments.getParcelable<T>("navigation_payload") ?: throw IllegalArgumentException(
            "Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided"
        )
    }
}
