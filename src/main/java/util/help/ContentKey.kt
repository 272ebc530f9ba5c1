/*
 * Defines three kinds of key that identify pathfinder content, each made Parcelable by hand so it
 * can be written into and rebuilt from a Parcel. MarkerKey writes a single int flag and restores
 * itself from it. TcmId and RemoteFunctionalitiesKey each write one string and rebuild from it.
 * Parcel reads are positional, so each CREATOR must read exactly what the matching writeToParcel
 * wrote.
 */
package util.help

import android.os.Parcel
import android.os.Parcelable

sealed class ContentKey : Parcelable {

    object MarkerKey : ContentKey() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a nonzero flag, which createFromParcel turns back into MarkerKey.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MarkerKey> = object : Parcelable.Creator<MarkerKey> {

            override fun createFromParcel(source: Parcel): MarkerKey? {
                // A zero flag yields null instead of the singleton.
                return if (source.readInt() != 0) {
                    MarkerKey
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<MarkerKey?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class TcmId(val tcmId: String) : ContentKey() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(tcmId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TcmId> = object : Parcelable.Creator<TcmId> {
                override fun createFromParcel(source: Parcel): TcmId {
                    // The non-null assertion throws NullPointerException if the parcel held a null
                    // string.
                    return TcmId(source.readString()!!)
                }

                override fun newArray(size: Int): Array<TcmId?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class RemoteFunctionalitiesKey(val key: String) : ContentKey() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(key)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RemoteFunctionalitiesKey> =
                object : Parcelable.Creator<RemoteFunctionalitiesKey> {
                    override fun createFromParcel(source: Parcel): RemoteFunctionalitiesKey {
                        // Same rule as TcmId: a null string in the parcel throws instead of
                        // building a key.
                        return RemoteFunctionalitiesKey(source.readString()!!)
                    }

                    override fun newArray(size: Int): Array<RemoteFunctionalitiesKey?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }
}
