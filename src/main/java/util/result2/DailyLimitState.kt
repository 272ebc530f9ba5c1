/*
 * Parcelable state for the daily-limit screen, holding an optional registration value and optional
 * limit amounts that are restored in the order they were written.
 */
package util.result2

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AmountBundle

data class DailyLimitState(
    val data: RegistrationValue?,
    val dailyLimitInfo: AmountBundle?,
) : Parcelable {

    override fun describeContents() = 0

    override fun toString() = "DeviceBindingIdnVDailyLimitUIState(data=$data, dailyLimitInfo=$dailyLimitInfo)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence marker lets the nullable value be written inline, and the reader checks it
        // before calling RegistrationValue.CREATOR.
        data?.let {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // writeParcelable accepts null, so absent limit info needs no separate marker.
        parcel.writeParcelable(dailyLimitInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<DailyLimitState> {
        override fun createFromParcel(parcel: Parcel): DailyLimitState {
            val data = parcel.readInt().let {
                if (it != 0) RegistrationValue.CREATOR.createFromParcel(parcel) else null
            }
            return DailyLimitState(
                data = data,
                dailyLimitInfo = parcel.readParcelable(DailyLimitState::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<DailyLimitState?> {
            return arrayOfNulls(size)
        }
    }
}
