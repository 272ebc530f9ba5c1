package com.calrinor.nl.mobile.payments.modules.imagecrop.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Intent extra params in order to open the app to crop and image.
 * @param source Source of the image, can be either camera or gallery.
 * @param uri URI of the image.
 */
data class ImageData(
    val source: ImageSource,
    val uri: Uri?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match readFromParcel: the source name first, then the URI.
        parcel.writeString(source.name)
        parcel.writeParcelable(uri, flags)
    }

    /**
     * The class-loader form of readParcelable used below is deprecated on newer Android versions.
     */
    @Suppress("DEPRECATION")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageData> = object : Parcelable.Creator<ImageData> {
            override fun createFromParcel(parcel: Parcel): ImageData = readFromParcel(parcel)
            override fun newArray(size: Int): Array<ImageData?> = arrayOfNulls(size)
            private fun readFromParcel(parcel: Parcel): ImageData {
                // valueOf throws if the stored name matches no ImageSource constant. The URI may
                // come back null.
                return ImageData(
                    ImageSource.valueOf(parcel.readString()!!) ,
                    parcel.readParcelable(ImageData::class.java.classLoader)
                )
            }
        }
    }
}
