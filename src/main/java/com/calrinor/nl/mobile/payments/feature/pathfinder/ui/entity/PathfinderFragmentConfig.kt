/*
 * Holds the screen title, error title and error subtitle that configure a pathfinder screen, as
 * Int values; the default fills the error title with a string resource id. writeToParcel and
 * PathfinderFragmentConfigCreator must agree on one sequence of ints. getDefault hands out one
 * shared instance with only the error title set.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R

data class PathfinderFragmentConfig(val screenTitle: Int?,
                                    val errorTitle: Int,
                                    val errorSubtitle: Int?): Parcelable {

    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a flag telling whether it is present
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (screenTitle != null) {
            parcel.writeInt(1)
            parcel.writeInt(screenTitle)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(errorTitle)
        if (errorSubtitle != null) {
            parcel.writeInt(1)
            parcel.writeInt(errorSubtitle)
        } else {
            parcel.writeInt(0)
        }
    }

    class PathfinderFragmentConfigCreator: Parcelable.Creator<PathfinderFragmentConfig> {
        override fun createFromParcel(parcel: Parcel): PathfinderFragmentConfig {
            // Kotlin evaluates named arguments in the order they are written, so each flag is read
            // just before its value.
            return PathfinderFragmentConfig(
                screenTitle = if (parcel.readInt() != 0) parcel.readInt() else null,
                errorTitle = parcel.readInt(),
                errorSubtitle = if(parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PathfinderFragmentConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PathfinderFragmentConfig> = PathfinderFragmentConfigCreator()

        private val DEFAULT_CONFIG = PathfinderFragmentConfig(
            screenTitle = null,
            errorTitle = R.string.default_error_title,
            errorSubtitle = null
        )

        /**
         * Every call returns the same instance, and because all its fields are vals, callers
         * cannot change it.
         */
        fun getDefault(): PathfinderFragmentConfig {
            return DEFAULT_CONFIG
        }
    }
}
