/*
 * Holds the registration data for a PIN entry screen. Parcels it with a presence flag written
 * before the data, so a null value survives the round trip as null.
 */
package util.result2

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

data class EnterPinUiState(val data: RegistrationValue?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, followed by the data when it is set
        parcel.writeInt(if (data != null) 1 else 0)
        // Nested data is written with flags 0, and this write order must match the read order in
        // CREATOR.
        data?.writeToParcel(parcel, 0)
    }

    override fun describeContents() = 0

    override fun toString(): String =
        "DeviceBindingIdnVEnterPinUIState(data=$data)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EnterPinUiState> =
            object : Parcelable.Creator<EnterPinUiState> {

                // Reads the flag first: when data was null only a 0 was written, so this yields
                // EnterPinUiState(null) without calling RegistrationValue.CREATOR.
                override fun createFromParcel(parcel: Parcel): EnterPinUiState? = EnterPinUiState(
                    if (parcel.readInt() != 0) RegistrationValue.CREATOR.createFromParcel(parcel) else null
                )

                override fun newArray(size: Int): Array<EnterPinUiState?> = arrayOfNulls(size)
            }
    }
}
