package util.qridv

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * The type Qr idv model.
 */
data class QrIdvModel
/**
 * Instantiates a new Qr idv model.
 *
 * @param transactionId the transaction id
 * @param uri           the uri
 */
    (
        /** The Transaction id.  */
        val transactionId: String?,
        /** The Uri.  */
        val uri: Uri?) : Parcelable {

    // The contents hold no file descriptors, so no flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // The write order must match readFromParcel: the transaction id string first, then the URI
    // parcelable.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeParcelable(uri, flags)
    }

    companion object {

        /**
         * The Creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<QrIdvModel> = QrIdvModelCreator()
    }

    class QrIdvModelCreator : Parcelable.Creator<QrIdvModel> {
        override fun createFromParcel(parcel: Parcel): QrIdvModel {
            return readFromParcel(parcel)
        }

        override fun newArray(size: Int): Array<QrIdvModel?> {
            return newModelArray(size)
        }

        /**
         * Read from parcel qr idv model.
         *
         * @param parcel the parcel
         * @return the qr idv model
         */
        fun readFromParcel(parcel: Parcel): QrIdvModel {
            // This reads in the same order as writeToParcel. This class's class loader is passed
            // so the Uri parcelable can be restored.
            return QrIdvModel(parcel.readString(), parcel.readParcelable(QrIdvModel::class.java.classLoader))
        }

        /**
         * New model array qr idv model [ ].
         *
         * @param size the size
         * @return the qr idv model [ ]
         */
        fun newModelArray(size: Int): Array<QrIdvModel?> {
            return arrayOfNulls(size)
        }
    }
}
