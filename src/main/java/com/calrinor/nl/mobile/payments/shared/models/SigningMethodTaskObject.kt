/*
 * Carries a task's signing method, an optional DeviceType and an optional list of
 * AccessToolsTaskObject, across Android Parcels. writeToParcel and the nested creator's
 * readFromParcel must keep one field order. Each nullable field is preceded by an int presence
 * flag (0 absent, nonzero present). The list also writes its size before its items, and each item
 * is written by its own writeToParcel and read back through AccessToolsTaskObject.CREATOR.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType

/**
 * Signing method of a task
 *
 * @property deviceType The type of device <pre><code>[DeviceType]</code></pre>
 * @property accessTools A list of available [AccessToolsTaskObject]'s
 */
data class SigningMethodTaskObject(
    val deviceType: DeviceType?,
    val accessTools: List<AccessToolsTaskObject>?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ): Unit =
        with(parcel) {
            // The enum is stored by name, so reading it back through DeviceType.valueOf depends on
            // a constant with that exact name still existing.
            if (deviceType != null) {
                writeInt(1)
                writeString(deviceType.name)
            } else {
                writeInt(0)
            }

            // Example: a two-item list writes 1, then 2, then both items, while a null list writes
            // only 0, which keeps it distinct from an empty list (1, 0).
            accessTools?.also {
                writeInt(1)
                writeInt(it.size)
                it.forEach { accessToolsTaskObject ->
                    accessToolsTaskObject.writeToParcel(parcel, 0)
                }
            } ?: writeInt(0)
        }

    /** Structured array initialization using [Parcelable.Creator] */
    companion object {
        @JvmField val CREATOR = SigningMethodTaskObjectCreator()
    }

    class SigningMethodTaskObjectCreator : Parcelable.Creator<SigningMethodTaskObject> {
        override fun createFromParcel(parcel: Parcel): SigningMethodTaskObject = readFromParcel(parcel)

        override fun newArray(size: Int): Array<SigningMethodTaskObject?> = createArray(size)

        fun readFromParcel(input: Parcel): SigningMethodTaskObject =
            with(input) {
                SigningMethodTaskObject(
                    deviceType =
                        if (readInt() != 0) {
                            // A null string fails at !! and an unrecognised name makes valueOf
                            // throw, rather than giving a null deviceType.
                            DeviceType.valueOf(readString()!!)
                        } else {
                            null
                        },
                    accessTools =
                        if (readInt() != 0) {
                            // count is the size written by writeToParcel; it presizes the list and
                            // drives exactly that many item reads from the same parcel.
                            val count = readInt()
                            ArrayList<AccessToolsTaskObject>(count).apply {
                                repeat(count) {
                                    add(AccessToolsTaskObject.CREATOR.createFromParcel(this@with))
                                }
                            }
                        } else {
                            null
                        },
                )
            }

        fun createArray(size: Int): Array<SigningMethodTaskObject?> = arrayOfNulls(size)
    }
}
