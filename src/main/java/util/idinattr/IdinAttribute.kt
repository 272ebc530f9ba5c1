/*
 * Holds one row of the attribute list: its display type, an optional domain attribute, selection
 * and required flags, and a description. It is Parcelable, so the parcel constructor must read the
 * fields in the order writeToParcel writes them.
 */
package util.idinattr

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAttributeDisplayType
import util.parcel.ParcelUtils

data class IdinAttribute(
    val displayType: IdinAttributeDisplayType,
    val domainAttribute: com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinAttribute? = null,
    var selected: Boolean = false,
    var required: Boolean = false,
    private var description: String? = ""
) : Parcelable {

    // An empty description takes over the domain attribute's value once it is available
    fun getDescription(): String? {
        // Only the empty string is replaced, and only once the domain value is non-null. A null
        // description stays null, and a replaced one is kept.
        if (description == "") {
            if (domainAttribute?.attributeValue != null) {
                description = domainAttribute?.attributeValue
            }
        }
        return description
    }

    fun setDescription(description: String?) {
        this.description = description
    }

    /**
     * Reads display type, domain attribute, selected, required and description in that order. Each
     * flag is true for any non-zero byte.
     */
    private constructor(
        parcel: Parcel
    ) : this(
        ParcelUtils.readEnum(parcel, IdinAttributeDisplayType::class.java) as IdinAttributeDisplayType,
        parcel.readParcelable<com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinAttribute>(
            com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinAttribute::class.java.classLoader),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeEnum(parcel, displayType)
        parcel.writeParcelable(domainAttribute, flags)
        parcel.writeByte((if (selected) 1 else 0).toByte())
        parcel.writeByte((if (required) 1 else 0).toByte())
        // The raw field is written, so an empty description is filled again from the domain
        // attribute after reading.
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<IdinAttribute> {
        override fun createFromParcel(parcel: Parcel): IdinAttribute = IdinAttribute(parcel)
        override fun newArray(size: Int): Array<IdinAttribute?> = arrayOfNulls(size)
    }
}
