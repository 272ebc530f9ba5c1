/*
 * Holds one signing task with its documents, cosigners and signing flags, answers readiness
 * questions about it, and carries it between Android components as a Parcelable. The query methods
 * read the nullable lists, and the private helpers treat null and empty alike. findDocument is the
 * shared lookup that markDocumentRead and getDocumentFileName build on, and markDocumentRead
 * changes the found document in place. writeToParcel and createFromParcel must walk the fields in
 * the same order with the same presence-flag ints, so a field added to one must be added at the
 * matching spot in the other.
 */
package com.calrinor.nl.mobile.payments.shared.models

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile

data class TaskListObject(
    var sourceId: String? = null,
    var itemId: String? = null,
    var internalReference: String? = null,
    var type: String? = null,
    var indicationDigitalSigningAllowed: Boolean = false,
    var signingMethods: List<SigningMethodsTaskObject>? = null,
    var expirationDateTime: Long = 0,
    var indicationExpired: Boolean = false,
    var numberOfRequiredCosigners: Int = 0,
    var details: TaskListItemDetails? = null,
    var typeGroup: SignItemCategory? = null,
    var documentsToRead: List<DocumentToRead>? = null,
    var possibleCosigners: List<CosignerObject>? = null,
    var signedSigners: List<CosignerObject>? = null,
    var profile: UserProfile? = null,
    var isItemSignable: Boolean = false,
    var needsEdentifier: Boolean = false
) : Parcelable {

    /**
     * Every field except profile keeps its constructor default, so the task starts with null lists
     * and false flags.
     */
    constructor(profile: UserProfile?) : this() {
        this.profile = profile
    }

    /**
     * Returns false at the first document that must be read but has not been; a null or empty list
     * gives true, so a task without documents counts as fully read.
     */
    fun allRequiredDocumentsRead(): Boolean {
        documentsToRead?.forEach { document ->
            document.indicationMustRead.let { mustRead ->
                document.indicationHasBeenRead.let { hasBeenRead ->
                    if (mustRead && !hasBeenRead) return false
                }
            }
        }
        return true
    }

    /**
     * True as soon as one document is marked must-read; a null list, an empty list or a list
     * without must-read documents gives false.
     */
    fun hasSignableDocument(): Boolean {
        return documentsToRead?.let {
            for (document in it) {
                if (document.indicationMustRead) {
                    return true
                }
            }
            false
        } ?: false
    }

    /**
     * True when either the possible or the signed cosigner list has at least one entry.
     */
    fun hasCosigners(): Boolean = hasPossibleCosigners() || hasSignedSigners()

    /**
     * Both flags must be true; either one false blocks digital signing.
     */
    fun canSignDigitally(): Boolean {
        return indicationDigitalSigningAllowed && isItemSignable
    }

    fun hasAnyDocuments(): Boolean {
        return hasDocumentsToRead()
    }

    private fun hasDocumentsToRead(): Boolean {
        val documentList = documentsToRead
        return !(documentList == null || documentList.isEmpty())
    }

    fun hasPossibleCosigners(): Boolean {
        val cosignerList = possibleCosigners
        return !(cosignerList == null || cosignerList.isEmpty())
    }

    private fun hasSignedSigners(): Boolean {
        val signedSignersList = signedSigners
        return !(signedSignersList == null || signedSignersList.isEmpty())
    }

    fun isEdentifierNeeded() = needsEdentifier

    /**
     * Returns the first document whose id is non-null and equals documentId, so a null documentId
     * never matches and with duplicate ids the earliest one wins.
     */
    fun findDocument(documentId: String?): DocumentToRead? {
        if (hasDocumentsToRead()) {
            documentsToRead?.forEach {
                if (it.documentId != null && it.documentId == documentId) {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Sets the flag on the instance held in documentsToRead, so a later allRequiredDocumentsRead
     * sees it; an unknown id changes nothing.
     */
    fun markDocumentRead(documentId: String?) {
        findDocument(documentId)?.let {
            it.indicationHasBeenRead = true
        }
    }

    /**
     * The name joins the document id and itemId, e.g. document "D1" on item "42" gives
     * "D1_42.pdf"; an unknown docId returns null.
     */
    fun getDocumentFileName(docId: String): String? {
        val document = findDocument(docId)
        return document?.let {
            "${it.documentId}_$itemId.pdf"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(sourceId)
            writeString(itemId)
            writeString(internalReference)
            writeString(type)

            // Booleans travel as 1 or 0 and are read back as "not zero".
            writeInt(if (indicationDigitalSigningAllowed) 1 else 0)
            // A list is written as a presence flag 1, its size, then each element; null writes
            // only 0, so the reader can tell null apart from an empty list.
            signingMethods?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(this, 0) }
            } ?: writeInt(0)

            writeLong(expirationDateTime)
            writeInt(if (indicationExpired) 1 else 0)
            writeInt(numberOfRequiredCosigners)
            // Same presence-flag pattern for a single nested object: 1 followed by its fields, or
            // just 0.
            details?.let {
                writeInt(1)
                it.writeToParcel(this, 0)
            } ?: writeInt(0)

            // The enum travels by its constant name and is restored with valueOf.
            typeGroup?.let {
                writeInt(1)
                writeString(it.name)
            } ?: writeInt(0)

            documentsToRead?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(this, 0) }
            } ?: writeInt(0)

            possibleCosigners?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(this, 0) }
            } ?: writeInt(0)

            signedSigners?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(this, 0) }
            } ?: writeInt(0)

            // writeParcelable stores the class name along with the data, which is why the reader
            // must supply a class loader.
            writeParcelable(profile, flags)
            writeInt(if (isItemSignable) 1 else 0)

            writeInt(if (needsEdentifier) 1 else 0)
        }
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild the object from a parcel.
     */
    companion object CREATOR : TaskListObjectCreator()

    open class TaskListObjectCreator : Parcelable.Creator<TaskListObject> {
        override fun createFromParcel(parcel: Parcel): TaskListObject =
            with(parcel) {
                val sourceId = readString()
                val itemId = readString()
                val internalReference = readString()
                val type = readString()
                // Every read must follow the write order exactly, since a parcel has no field
                // names and one misplaced read shifts all later values.
                val indicationDigitalSigningAllowed = readInt() != 0
                val signingMethods =
                    if (readInt() != 0) {
                        mutableListOf<SigningMethodsTaskObject>().apply {
                            // The size is read once as the range end, giving the element count
                            // that the writer put just before the elements.
                            for (count in 0 until readInt()) {
                                add(SigningMethodsTaskObject.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null
                val expirationDateTime = readLong()
                val indicationExpired = readInt() != 0
                val numberOfRequiredCosigners = readInt()
                val details =
                    if (readInt() != 0) {
                        TaskListItemDetails.CREATOR.createFromParcel(parcel)
                    } else null

                val typeGroup =
                    if (readInt() != 0) {
                        // valueOf throws if the stored name is not a constant of SignItemCategory.
                        SignItemCategory.valueOf(parcel.readString())
                    } else null
                val documentsToRead =
                    if (readInt() != 0) {
                        mutableListOf<DocumentToRead>().apply {
                            for (count in 0 until readInt()) {
                                add(DocumentToRead.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null
                val possibleCosigners =
                    if (readInt() != 0) {
                        mutableListOf<CosignerObject>().apply {
                            for (count in 0 until readInt()) {
                                add(CosignerObject.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null
                val signedSigners =
                    if (readInt() != 0) {
                        mutableListOf<CosignerObject>().apply {
                            for (count in 0 until readInt()) {
                                add(CosignerObject.CREATOR.createFromParcel(parcel))
                            }
                        }
                    } else null

                // This class's loader is used to resolve the UserProfile class named in the
                // parcel.
                val profile = parcel.readParcelable<UserProfile>(TaskListObject::class.java.classLoader)
                val isItemSignable = readInt() != 0

                val needsEdentifier = readInt() != 0

                // Positional arguments must match the primary constructor's parameter order.
                TaskListObject(
                    sourceId,
                    itemId,
                    internalReference,
                    type,
                    indicationDigitalSigningAllowed,
                    signingMethods,
                    expirationDateTime,
                    indicationExpired,
                    numberOfRequiredCosigners,
                    details,
                    typeGroup,
                    documentsToRead,
                    possibleCosigners,
                    signedSigners,
                    profile,
                    isItemSignable,
                    needsEdentifier
                )
            }

        override fun newArray(size: Int): Array<TaskListObject?> {
            return arrayOfNulls(size)
        }
    }
}
