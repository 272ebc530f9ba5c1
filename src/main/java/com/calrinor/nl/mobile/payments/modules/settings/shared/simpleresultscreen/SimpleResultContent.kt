/*
 * Carries the resource ids for the simple result screen and makes them Parcelable by hand so they
 * can travel in the fragment's argument bundle. writeToParcel writes the five ints in constructor
 * order, and CREATOR reads them back by position in that same order, so both must change together.
 */
package com.calrinor.nl.mobile.payments.modules.settings.shared.simpleresultscreen

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * Content of the simple result screen. A notification title or body of -1 means no notification.
 */
data class SimpleResultContent(
    val lottieResId: Int,
    @param:StringRes @field:StringRes @get:StringRes val titleResId: Int,
    @param:StringRes @field:StringRes @get:StringRes val bodyResId: Int,
    @param:StringRes @field:StringRes @get:StringRes val notificationTitle: Int = -1,
    @param:StringRes @field:StringRes @get:StringRes val notificationBody: Int = -1,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(lottieResId)
        dest.writeInt(titleResId)
        dest.writeInt(bodyResId)
        // The -1 defaults are written like any other value, so "no notification" survives the
        // round trip.
        dest.writeInt(notificationTitle)
        dest.writeInt(notificationBody)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleResultContent> = object : Parcelable.Creator<SimpleResultContent> {
            override fun createFromParcel(parcel: Parcel): SimpleResultContent {
                // Reads are positional and all five fields are Int, so reordering here would
                // silently swap values, such as the title and body ids.
                return SimpleResultContent(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<SimpleResultContent?> = arrayOfNulls(size)
        }
    }
}
