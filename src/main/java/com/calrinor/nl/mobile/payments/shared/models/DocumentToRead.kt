package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy use all six fields, and the setters change them in
 * place.
 */
public data class DocumentToRead constructor(var documentSource:String? = null,
                         var dossierId:String? = null,
                         var documentId:String? = null,
                         var documentType:String? = null,
                         var indicationMustRead:Boolean = false,
                         var indicationHasBeenRead:Boolean = false) : Parcelable {
    /**
     * isWorkFile method used to check document is workfile or not.
     * @return true when the document source is missing or equals WORKFILE, ignoring case.
     */
    public fun isWorkFile() = (documentSource ?: "WORKFILE").equals("WORKFILE", true)

    /**
     * isIndicationMustRead method to return indication for Must read Document
     * @return indication for document must read or not.
     */
    @Suppress("unused") public fun isIndicationMustRead(): Boolean { return indicationMustRead }

    /**
     * isIndicationHasBeenRead method to return indication for document already read.
     * @return indication for document hasBeenRead.
     */
    public fun isIndicationHasBeenRead(): Boolean { return indicationHasBeenRead }

    /**
     * [DocumentToReadCreator] creates [DocumentToRead] instances from a parcel.
     */
    public class DocumentToReadCreator : Parcelable.Creator<DocumentToRead> {
        override fun createFromParcel(parcel: Parcel): DocumentToRead {
            // Reads four strings, then the must-read and has-been-read flags as ints, in
            // writeToParcel's order; any mismatch shifts every field.
            return DocumentToRead(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readInt() != 0,parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<DocumentToRead?> {
            return Array(size) { _ -> null }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentSource)
        parcel.writeString(dossierId)
        parcel.writeString(documentId)
        parcel.writeString(documentType)
        // Booleans are stored as 1 or 0 and read back as != 0.
        parcel.writeInt(if (indicationMustRead) 1 else 0)
        parcel.writeInt(if (indicationHasBeenRead) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<DocumentToRead> = DocumentToReadCreator()
    }
}
