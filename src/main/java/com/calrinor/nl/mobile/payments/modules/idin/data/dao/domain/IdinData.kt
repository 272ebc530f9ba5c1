/*
 * Carries the state of one iDIN request between screens as a Parcelable: profile, return URL,
 * merchant names, two flags, request type and the available attributes. writeToParcel and
 * IdinDataParcelCreator.readFromParcel are a matched pair. The order is two nullable parcelables,
 * two strings, two booleans as ints, the enum by name, and then a count followed by that many
 * attributes. A field added on one side must be added on the other at the same position.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

import java.util.ArrayList

/**
 * Data holder for IDIN request data (iDIN use case).
 */
data class IdinData(
    /**
     * User information.
     */
    var profile: UserProfile?,

    /**
     * Return URL for the IDIN request.
     */
    var returnUrl: Uri?,

    /**
     * Name of the merchant.
     */
    val merchantName: String,

    val merchantTradeName: String?,

    /**
     * True if the attributes were requested.
     */
    val attributesRequested: Boolean,

    /**
     * True if opted in by the user.
     */
    val isOptedIn: Boolean,

    /**
     * Login, Age check, Document Signing or Identification
     */
    val requestType: IdinRequestType,

    /**
     * List of available IdinAttribute
     */
    var availableAttributeList: List<IdinAttribute>
) : Parcelable {

    class IdinDataParcelCreator : Parcelable.Creator<IdinData> {
        override fun createFromParcel(source: Parcel) = readFromParcel(source)
        override fun newArray(size: Int) = createArray(size)

        /**
         * The !! on merchantName and on the request type name throw if the parcel holds null at
         * those positions. valueOf throws if the stored name matches no IdinRequestType constant.
         */
        fun readFromParcel(source: Parcel): IdinData {
            return IdinData(
                source.readParcelable<UserProfile>(IdinData::class.java.classLoader),
                source.readParcelable<Uri>(IdinData::class.java.classLoader),
                source.readString()!!,
                source.readString(),
                source.readInt() != 0,
                source.readInt() != 0,
                IdinRequestType.valueOf(source.readString()!!),
                source.readInt().let { size ->
                    val list = ArrayList<IdinAttribute?>(size)
                    // Reads exactly the count written before the list, so a count of 0 gives an
                    // empty list.
                    repeat(size) {
                        list.add(source.readParcelable<IdinAttribute>(IdinData::class.java.classLoader))
                    }
                    // The list is built with nullable elements because readParcelable returns a
                    // nullable type. The cast exposes it as List<IdinAttribute> without checking
                    // any element.
                    @Suppress("UNCHECKED_CAST")
                    (list as List<IdinAttribute>)
                }
            )
        }

        fun createArray(size: Int) = arrayOfNulls<IdinData?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profile, flags)
        dest.writeParcelable(returnUrl, flags)
        dest.writeString(merchantName)
        dest.writeString(merchantTradeName)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        dest.writeInt(if (attributesRequested) 1 else 0)
        dest.writeInt(if (isOptedIn) 1 else 0)
        // Stored by constant name, so renaming an IdinRequestType constant breaks reading parcels
        // that hold the old name.
        dest.writeString(requestType.name)
        dest.writeInt(availableAttributeList.size)
        for (attribute in availableAttributeList) {
            dest.writeParcelable(attribute, flags)
        }
    }

    enum class IdinRequestType {
        Login,
        AgeCheck,
        DocumentSigning,
        Identification
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdinData> = IdinDataParcelCreator()
    }
}
