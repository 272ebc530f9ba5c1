/*
 * Supplies a signing confirmation screen with a fixed done button, the confirmed messages, and
 * confirm, cancel and time-out intents taken from a SigningIntents bundle. Title, analytics events
 * and analytics cases all return null, eligibility is always true and cancelling is refused. It
 * round-trips through a Parcel by writing the message count, each message and then the bundle, and
 * the creator reads them back in that order. Equality and hash depend only on the message list and
 * the bundle.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningConfirmationMessage
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningIntents
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningItem
import com.calrinor.nl.mobile.payments.shared.analytics.AnalyticsEvent
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase

/**
 * TaskList parcelable confirmation data.
 * */
class TaskListConfirmationData(private val confirmedItems: List<SigningConfirmationMessage>, private val intentsBundle: SigningIntents) : Parcelable, SigningItem {

    override fun getTitle(): String? {
        return null
    }

    /**
     * Returns a string resource id, not resolved text.
     */
    override fun getPrimaryButtonText(): Int = R.string.core_button_done

    override fun getEntries(): List<SigningConfirmationMessage> = confirmedItems

    override fun getRequestCode(): Int = 0

    override fun getAnalyticsEvent(): AnalyticsEvent? {
        return null
    }

    override fun getFailureAnalyticsEvent(): AnalyticsEvent? {
        return null
    }

    /**
     * Primary, secondary and tertiary intents map to confirm, cancel and time-out, all
     * taken from intentsBundle.
     */
    override fun getPrimaryIntent(): Intent = intentsBundle.confirmIntent

    override fun getSecondaryIntent(): Intent = intentsBundle.cancelIntent

    override fun getTertiaryIntent(): Intent = intentsBundle.timeoutIntent

    /**
     * The isSepaExceeded argument is ignored, so this item passes eligibility in every case.
     */
    override fun isEligible(isSepaExceeded: Boolean): Boolean = true

    override fun isCancellable(): Boolean = false

    override fun getActionCase(): AnalyticsActionCase? {
        return null
    }

    override fun getStateCase(): AnalyticsStateCase? {
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskListConfirmationData) return false

        if (confirmedItems != other.confirmedItems) return false
        if (intentsBundle != other.intentsBundle) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same two fields that equals compares, using the usual multiplier of 31, so
        // equal objects hash alike.
        var result = confirmedItems.hashCode()
        result = 31 * result + intentsBundle.hashCode()
        return result
    }

    override fun toString(): String {
        return "TaskListConfirmationData(confirmedItems=$confirmedItems, intentsBundle=$intentsBundle)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(confirmedItems.size)
        // writeParcelable also records each message's class name, which lets the reader rebuild it
        // through a class loader.
        confirmedItems.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeParcelable(intentsBundle, flags)
    }

    companion object CREATOR : Parcelable.Creator<TaskListConfirmationData> {
        override fun createFromParcel(parcel: Parcel): TaskListConfirmationData {
            // The count written first tells the reader how many messages to take before the
            // bundle. Reading out of order would misalign every later value.
            val size = parcel.readInt()
            val data = mutableListOf<SigningConfirmationMessage>()
            // Each readParcelable uses this class's loader to resolve the message class recorded
            // at write time.
            repeat(size) { data.add(parcel.readParcelable(TaskListConfirmationData::class.java.classLoader)) }
            val intentBundle = parcel.readParcelable<SigningIntents>(TaskListConfirmationData::class.java.classLoader)
            return TaskListConfirmationData(data, intentBundle)
        }

        override fun newArray(size: Int): Array<TaskListConfirmationData?> {
            return arrayOfNulls(size)
        }
    }
}
