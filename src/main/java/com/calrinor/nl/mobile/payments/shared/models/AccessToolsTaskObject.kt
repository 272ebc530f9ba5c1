/*
 * Wraps one optional AccessToolTaskObject for parcelling. It writes a 1 or 0 presence marker in
 * front of the nested object's own fields.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable

public data class AccessToolsTaskObject constructor(var accessTool: AccessToolTaskObject? = null) : Parcelable {

    /**
     * [AccessToolsTaskObjectCreator] creates [AccessToolsTaskObject] instances from a parcel.
     */
    public class AccessToolsTaskObjectCreator : Parcelable.Creator<AccessToolsTaskObject> {
        override fun createFromParcel(parcel: Parcel): AccessToolsTaskObject {
            // A 0 marker yields null without reading anything more, which matches the else branch
            // of writeToParcel.
            return AccessToolsTaskObject(if(parcel.readInt() != 0) AccessToolTaskObject.CREATOR.createFromParcel(parcel) else null)
        }
        override fun newArray(size: Int): Array<AccessToolsTaskObject?> {
            return Array(size) { _ -> null }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accessTool != null) {
            parcel.writeInt(1)
            // The nested write is always given 0 as its flags rather than the caller's flags.
            accessTool?.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccessToolsTaskObject> = AccessToolsTaskObjectCreator()
    }
}
