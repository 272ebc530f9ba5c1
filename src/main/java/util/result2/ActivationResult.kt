/*
 * Defines five stateless outcomes of an activation step that can be passed through an Android
 * Parcel. Writing any of them stores only a single integer 1. Each object's own CREATOR turns a
 * non-zero integer back into that same singleton. Because the parcel holds no subtype, the reading
 * side must use the CREATOR that matches the object that was written.
 */
package util.result2

import android.os.Parcel
import android.os.Parcelable

/**
 * Every subclass is a singleton, so after a round trip through the matching CREATOR the result is
 * the very same instance and can be compared by identity.
 */
sealed class ActivationResult : Parcelable {

    object Accepted : ActivationResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<Accepted> =
            object : Parcelable.Creator<Accepted> {

                // Reads the marker written by writeToParcel: a 1 gives back Accepted itself, while
                // a 0 gives null rather than a new instance; the other four creators work the same
                // way.
                override fun createFromParcel(parcel: Parcel): Accepted? =
                    if (parcel.readInt() != 0) Accepted else null

                override fun newArray(size: Int): Array<Accepted?> = arrayOfNulls(size)
            }
    }

    object Declined : ActivationResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<Declined> =
            object : Parcelable.Creator<Declined> {

                override fun createFromParcel(parcel: Parcel): Declined? =
                    if (parcel.readInt() != 0) Declined else null

                override fun newArray(size: Int): Array<Declined?> = arrayOfNulls(size)
            }
    }

    object Dismissed : ActivationResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<Dismissed> =
            object : Parcelable.Creator<Dismissed> {

                override fun createFromParcel(parcel: Parcel): Dismissed? =
                    if (parcel.readInt() != 0) Dismissed else null

                override fun newArray(size: Int): Array<Dismissed?> = arrayOfNulls(size)
            }
    }

    object Retry : ActivationResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<Retry> =
            object : Parcelable.Creator<Retry> {

                override fun createFromParcel(parcel: Parcel): Retry? =
                    if (parcel.readInt() != 0) Retry else null

                override fun newArray(size: Int): Array<Retry?> = arrayOfNulls(size)
            }
    }

    object Skipped : ActivationResult() {
        @JvmField
        val CREATOR: Parcelable.Creator<Skipped> =
            object : Parcelable.Creator<Skipped> {

                override fun createFromParcel(parcel: Parcel): Skipped? =
                    if (parcel.readInt() != 0) Skipped else null

                override fun newArray(size: Int): Array<Skipped?> = arrayOfNulls(size)
            }
    }

    // The objects carry no state; a non-zero marker makes the creators return the object
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // All five objects share this method, so Declined and Retry produce identical parcel
        // bytes.
        parcel.writeInt(1)
    }

    override fun describeContents() = 0
}
