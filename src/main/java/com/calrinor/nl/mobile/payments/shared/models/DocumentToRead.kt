package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy use all six private fields, and the setters change
 * them in place.
 */
public data class DocumentToRead constructor(private var documentSource:String? = null,
                         private var dossierId:String? = null,
                         private var documentId:String? = null,
                         private var documentType:String? = null,
                         private var indicationMustRead:Boolean = false,
                         private var indicationHasBeenRead:Boolean = false) : Parcelable {

    /**
     * setDocumentSource is used to set document source.
     *
     * @param documentSource: represents the source of the document.
     */
    public fun setDocumentSource(documentSource: String?) { this.documentSource = documentSource }

    /**
     * getDocumentSource is used to get document source.
     *
     * @return the document source.
     */
    public fun getDocumentSource(): String? {
        // May be null; isWorkFile treats a missing source as WORKFILE.
        return this.documentSource
    }

    /**
     * isWorkFile method used to check document is workfile or not.
     * @return true when the document source is missing or equals WORKFILE, ignoring case.
     */
    public fun isWorkFile() = (documentSource ?: "WORKFILE").equals("WORKFILE", true)

    /**
     * setDossierId is used to set dossier id.
     *
     * @param dossierId: represents dossier id.
     */
    public fun setDossierId(dossierId: String?) { this.dossierId = dossierId }

    /**
     * getDocumentId is used to get document id.
     *
     * @return the document id to identify a document in dossier.
     */
    public fun getDocumentId(): String? {
        return this.documentId
    }

    /**
     * setDocumentId is used to set document id.
     *
     * @param documentId: is the document id.
     */
    public fun setDocumentId(documentId: String?) { this.documentId = documentId }

    /**
     * getDocumentType is used to get document type.
     *
     * @return document Type
     */
    public fun getDocumentType(): String? {
        return this.documentType
    }

    /**
     * setDocumentType is used to the document type.
     *
     * @param documentType: represents the document type.
     */
    public fun setDocumentType(documentType: String?) { this.documentType = documentType }

    /**
     * setIndicationMustRead is used for indication of must read.
     *
     * @param indicationMustRead: represents the must read indication for document.
     */
    public fun setIndicationMustRead(indicationMustRead: Boolean) { this.indicationMustRead = indicationMustRead }

    /**
     * getIndicationMustRead is used to get indication must read.
     *
     * @return indication for document must read or not.
     */
    public fun getIndicationMustRead(): Boolean {
        // Returns the same field as isIndicationMustRead.
        return this.indicationMustRead
    }

    /**
     * setIndicationHasBeenRead is used to set indication mark as read.
     *
     * @param indicationHasBeenRead: represents whether the document has been read.
     */
    public fun setIndicationHasBeenRead(indicationHasBeenRead: Boolean) { this.indicationHasBeenRead = indicationHasBeenRead }

    /**
     * getIndicationHasBeenRead is used to get indication mark as read.
     *
     * @return indication to object already read.
     */
    public fun getIndicationHasBeenRead(): Boolean {
        // Returns the same field as isIndicationHasBeenRead.
        return this.indicationHasBeenRead
    }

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
