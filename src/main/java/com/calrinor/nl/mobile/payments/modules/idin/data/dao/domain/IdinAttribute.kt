/*
 * Holds one iDIN attribute (a numeric id, its attribute set type and an optional value that can be
 * changed later) and lets it pass between Android components as a Parcelable. writeToParcel and
 * the CREATOR's readFromParcel must handle the three fields in the same order: the int id, then
 * the enum through ParcelUtils, then the nullable string.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain

import android.os.Parcel
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.modules.idin.data.dao.result.AttributeSet.IdinAttributeSetType

import util.parcel.ParcelUtils

data class IdinAttribute(
    val id: Int,
    val idinAttributeSetType: IdinAttributeSetType,
    var attributeValue: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        ParcelUtils.writeEnum(dest, idinAttributeSetType)
        dest.writeString(attributeValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdinAttribute> = object : Parcelable.Creator<IdinAttribute> {
            override fun createFromParcel(source: Parcel) = readFromParcel(source)
            override fun newArray(size: Int) = createArray(size)

            // Reads the fields in the order writeToParcel wrote them. Changing one side without
            // the other misaligns every field after the change.
            private fun readFromParcel(source: Parcel) = IdinAttribute(
                source.readInt(),
                ParcelUtils.readEnum(source, IdinAttributeSetType::class.java),
                source.readString()
            )

            fun createArray(size: Int) = arrayOfNulls<IdinAttribute?>(size)
        }
    }
}
