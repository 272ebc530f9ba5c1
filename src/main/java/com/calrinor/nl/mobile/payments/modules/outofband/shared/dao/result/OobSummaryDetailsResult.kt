/*
 * Carries the out-of-band signing summary through Android Parcels as nested levels: a top-level
 * result holding optional signing text, which holds optional groups, each holding optional sign
 * items. Each writeToParcel emits its fields in a fixed order, and the matching
 * CREATOR.createFromParcel reads them back in that same order, so the two must always change
 * together. A nullable object, list or boxed number is preceded by an int flag, 1 for present and
 * 0 for absent. A list also writes its size before its items, and each level calls the child's
 * writeToParcel and CREATOR directly on the same parcel.
 */
package com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result

import android.os.Parcel
import android.os.Parcelable

data class OobSummaryDetailsResult (
    var oobSigningText: SigningText? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The local copy allows the smart cast; a 1 marker precedes the nested SigningText bytes,
        // and a lone 0 stands for null.
        val oobSigningText = this.oobSigningText
        if (oobSigningText != null) {
            parcel.writeInt(1)
            oobSigningText.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OobSummaryDetailsResult> {
        override fun createFromParcel(parcel: Parcel) : OobSummaryDetailsResult {
            // The marker must be read before the nested creator runs, since a non-zero int means
            // SigningText bytes follow at once in the parcel.
            return OobSummaryDetailsResult(
                if (parcel.readInt() != 0) SigningText.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<OobSummaryDetailsResult?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Parceled as the language code string followed by the flag-guarded group list.
     */
    class SigningText (
        var languageCode: String? = null,
        var groups: List<SignItemGroup>? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(languageCode)

            // A non-null list writes 1, its size, then each group, so two groups yield 1, 2,
            // group, group. A null list writes only 0, and an empty list writes 1, 0, so it reads
            // back as empty rather than null.
            this.groups?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, 0)
                }
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SigningText> {
            override fun createFromParcel(parcel: Parcel) : SigningText{
                return SigningText(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        // The count follows the presence flag and decides how many groups are
                        // pulled; they are read into a new mutable list.
                        val count = parcel.readInt()
                        val sigItems = mutableListOf<SignItemGroup>()
                        repeat(count) {
                            sigItems += SignItemGroup.CREATOR.createFromParcel(parcel)
                        }
                        sigItems
                    }
                )
            }

            override fun newArray(size: Int): Array<SigningText?> {
                return arrayOfNulls(size)
            }

        }
    }

    class SignItemGroup (
        var groupKey: String? = null,
        var groupName: String? = null,
        var signItems: List<OOBSignItem>? = null,
        @Transient var containsIBAN: Boolean? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(groupKey)
            parcel.writeString(groupName)

            this.signItems?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { item ->
                    item.writeToParcel(parcel, 0)
                }
            } ?: parcel.writeInt(0)

            // containsIBAN is marked @Transient, which only makes the JVM field transient and does
            // not touch this Parcel path, so it is still written: 0 for null, or 1 followed by 1
            // or 0 for true or false.
            this.containsIBAN?.let { containsValue ->
                parcel.writeInt(1)
                parcel.writeInt(if (containsValue) 1 else 0)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SignItemGroup> {
            override fun createFromParcel(parcel: Parcel) : SignItemGroup{
                return SignItemGroup(
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0) null
                        else {
                        // The containsIBAN flag is read only after the whole item list, matching
                        // the write order, where it comes last.
                        val count = parcel.readInt()
                        val sigItems = mutableListOf<OOBSignItem>()
                        repeat(count) {
                            sigItems += OOBSignItem.CREATOR.createFromParcel(parcel)
                        }
                        sigItems
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SignItemGroup?> {
                return arrayOfNulls(size)
            }

        }
    }

    enum class Type {
        TRANSFER, OTHER
    }

    data class OOBSignItem (
        var signItemType: String? = null,
        var signItemName: String? = null,
        var count: Int? = null,
        var currency: String? = null,
        var amount: Double? = null,
        var orderingPartyName: String? = null,
        var orderingPartyIBAN: String? = null,
        var beneficiaryName: String? = null,
        var beneficiaryIBAN: String? = null,
        @Transient var type: Type? = null
    ) : Parcelable {

        /**
         * The field order here is the wire format: two strings, optional count, currency, optional
         * amount, four party strings, then optional type.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(signItemType)
            parcel.writeString(signItemName)
            this.count?.let {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } ?: parcel.writeInt(0)
            parcel.writeString(currency)
            this.amount?.let {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            } ?: parcel.writeInt(0)
            parcel.writeString(orderingPartyName)
            parcel.writeString(orderingPartyIBAN)
            parcel.writeString(beneficiaryName)
            parcel.writeString(beneficiaryIBAN)
            // type travels as its enum constant name and is mapped back with Type.valueOf, so
            // writer and reader must agree on constant names; an unknown name makes valueOf throw.
            this.type?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: parcel.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OOBSignItem> {
            override fun createFromParcel(parcel: Parcel) : OOBSignItem {
                // The arguments follow constructor order, which matches the write order, so the
                // flag-guarded reads consume exactly the bytes written for count, amount and type.
                return OOBSignItem(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) { null } else{ parcel.readInt() },
                    parcel.readString(),
                    if(parcel.readInt() == 0){ null } else{ parcel.readDouble() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if(parcel.readInt() == 0){ null } else {Type.valueOf(parcel.readString()!!)}
                )
            }

            override fun newArray(size: Int): Array<OOBSignItem?> {
                return arrayOfNulls(size)
            }

        }
    }

}
