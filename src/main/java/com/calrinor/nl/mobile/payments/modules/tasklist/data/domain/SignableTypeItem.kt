/*
 * Carries a signable flag and a list of SignTypeItem entries across a Parcel. It writes the flag
 * as an int, then the list size, then each item, and reads them back in that same order.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class SignableTypeItem(
    var isSignable: Boolean = false,
    var items: MutableList<SignTypeItem> = ArrayList()
) : Parcelable {
    /**
     * Reads must follow writeToParcel field by field. A stored size of zero gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt().let { size ->
            ArrayList<SignTypeItem>(size).apply {
                repeat(size) {
                    add(parcelableCreator<SignTypeItem>().createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSignable) 1 else 0)
        parcel.writeInt(items.size)
        // Each item writes its own format, which SignTypeItem's generated creator must be able to
        // read back above.
        items.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SignableTypeItem> {
        override fun createFromParcel(parcel: Parcel): SignableTypeItem = SignableTypeItem(parcel)
        override fun newArray(size: Int): Array<SignableTypeItem?> = arrayOfNulls(size)
    }
}
