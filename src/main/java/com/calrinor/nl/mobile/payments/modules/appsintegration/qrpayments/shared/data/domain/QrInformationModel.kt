/*
 * Holds a scanned QR code's parsed content: a nullable bank token, a nullable Tikkie model and a
 * type tag, made Parcelable by hand. writeToParcel writes an int presence flag (1 or 0) for each
 * nullable model, followed by that model's own parcel data, then the enum name. createFromParcel
 * must read the same fields back in exactly that order.
 */
package com.calrinor.nl.mobile.payments.modules.appsintegration.qrpayments.shared.data.domain

import android.os.Parcel
import android.os.Parcelable
import util.qrlink.QrBankToken
import util.qrpayment.request.QrTikkieModel

data class QrInformationModel(
    val currenceQrModel: QrBankToken?,
    val qrTikkieModel: QrTikkieModel?,
    val qrModelType: QrModelType
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (currenceQrModel != null) {
            parcel.writeInt(1)
            currenceQrModel.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (qrTikkieModel != null) {
            parcel.writeInt(1)
            qrTikkieModel.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The enum is stored by its name. Reordering the constants keeps old parcels readable, but
        // renaming one makes valueOf throw when the parcel is read.
        parcel.writeString(qrModelType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class QrModelType {
        CURRENCE_QR, TIKKIE_QR
    }

    class QrInformationModelCreator : Parcelable.Creator<QrInformationModel> {
        override fun createFromParcel(source: Parcel): QrInformationModel {
            return QrInformationModel(
                if (source.readInt() != 0) {
                    // A non-zero flag means the bank token's data follows in the parcel. Zero
                    // means nothing was written for it, so null is returned without reading
                    // further.
                    QrBankToken.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                if (source.readInt() != 0) {
                    QrTikkieModel.CREATOR.createFromParcel(source)
                } else {
                    null
                },
                QrModelType.valueOf(source.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<QrInformationModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrInformationModel> = QrInformationModelCreator()
    }
}
