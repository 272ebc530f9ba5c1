/*
 * Declares the out-of-band signing screen's operations: starting a signing with profile, password,
 * device type and optional challenges, observing the outcome as state, cancelling, and reporting
 * when the screen is viewed or dismissed.
 */
package util.qrflow

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.password.SecureCharBuffer

interface OutOfBandContract {

    fun startOutOfBandSigning(
        profile: UserProfile,
        password: SecureCharBuffer,
        deviceType: DeviceType,
        challenge: String?,
        challengeHandle: String?
    )

    fun getState(): LiveData<OutOfBandState>

    fun cancelSigning()

    fun onScreenViewed()

    fun onDismissed()
}
