package com.calrinor.nl.mobile.payments.modules.directaction.directsigning.data

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.activity.DirectSigningEntryActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.eldevex.framework.error.exception.ServerDataException
import util.enrollment.SigningMetadata
import org.koin.java.KoinJavaComponent
import util.logout.LogoutHandler
import util.network.DeviceSessionService

/**
 * A handler for soft-token errors in the direct signing flow. It restarts direct signing with the signing data of this
 * object, or finishes the activity when there is no signing data.
 */
class DirectSigningAction(private val signingData: SigningMetadata?) : Parcelable, LogoutHandler {

    /**
     * Reads the single value written by writeToParcel. The read must stay in step with that write.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(SigningMetadata::class.java.classLoader)
    )

    override fun createErrorInfo(activity: Activity?, serverError: ServerDataException?): ErrorData =
        createErrorData(activity, serverError)

    fun createErrorData(activity: Activity?, serverError: ServerDataException?) =
        SoftTokenBlockedError(activity, serverError, signingData)

    /**
     * The error code is ignored. Every code leads to the same restart-or-finish behaviour.
     */
    override fun handleError(activity: Activity?, code: Int) = startDirectSigningOrFinish(activity)

    /**
     * A null activity does nothing. The entry screen is started with a null first argument and the
     * whole signing data, unlike the restart path, which passes only the url.
     */
    override fun logout(activity: Activity?) {
        if (activity != null) {
            KoinJavaComponent.get(DeviceSessionService::class.java).isAvailable()
            activity.startActivity(DirectSigningEntryActivity.getRestartIntent(activity, null, signingData))
        }
    }

    /**
     * Without signing data there is nothing to restart, so the current activity is closed instead.
     */
    private fun startDirectSigningOrFinish(activity: Activity?) {
        if (activity != null) {
            if (signingData != null) {
                activity.startActivity(
                    DirectSigningEntryActivity.getFinishIntent(activity, signingData.url)
                )
            } else {
                activity.finish()
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(signingData, flags)
    }

    /**
     * No file descriptors are written, so the contents mask is zero.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DirectSigningAction> {

        override fun createFromParcel(parcel: Parcel) = DirectSigningAction(parcel)

        override fun newArray(size: Int): Array<DirectSigningAction?> = arrayOfNulls(size)
    }
}
