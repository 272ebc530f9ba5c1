/*
 * Describes a QR login error screen as string resource ids for the title, subtitle and button,
 * plus where to navigate on the button and on close, and can be sent in a Parcel. Two ready-made
 * instances cover a failure and an expired QR code, and both return to QR scanning.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.R

class QrLoginErrorData(
        val errorTitle: Int,
        val errorSubtitle: Int,
        val errorButton: Int,
        val navigationAction: NavigationAction,
        val closeIonNavigationAction: NavigationAction
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrLoginErrorData> = QrLoginErrorDataCreator()

        val failError = QrLoginErrorData(
                R.string.loginQR_error_fail_title,
                R.string.loginQR_error_tryAgain_description,
                R.string.loginQR_error_fail_button,
                NavigationAction.TO_QR_SCANNING_SCREEN,
                NavigationAction.TO_QR_SCANNING_SCREEN
        )

        val expiredError = QrLoginErrorData(
                R.string.loginQR_error_expiredQR_title,
                R.string.loginQR_error_expiredQR_description,
                R.string.core_button_ok,
                NavigationAction.TO_QR_SCANNING_SCREEN,
                NavigationAction.TO_QR_SCANNING_SCREEN
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(errorTitle)
        dest.writeInt(errorSubtitle)
        dest.writeInt(errorButton)
        // Enums are written by name, so renaming a constant breaks reading data already parcelled,
        // and the creator must read the fields in exactly this order.
        dest.writeString(navigationAction.name)
        dest.writeString(closeIonNavigationAction.name)

    }

    private class QrLoginErrorDataCreator : Parcelable.Creator<QrLoginErrorData> {
        /**
         * A null parcel or a missing string throws here, and a name that matches no
         * NavigationAction constant makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(source: Parcel?): QrLoginErrorData = QrLoginErrorData(
                errorTitle = source!!.readInt(),
                errorSubtitle = source.readInt(),
                errorButton = source.readInt(),
                navigationAction = NavigationAction.valueOf(source.readString()!!),
                closeIonNavigationAction = NavigationAction.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<QrLoginErrorData?> = arrayOfNulls(size)
    }
}
