/*
 * Parcelable state for the confirm-pin screen that carries only an optional registration value.
 */
package util.result2

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

data class ConfirmPinState(
    val data: RegistrationValue?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString() = "DeviceBindingIdnVConfirmPinUIState(data=$data)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 followed by the value, or a lone 0 when it is absent; createFromParcel reads
        // this marker to decide whether to parse a value.
        data?.let {
            parcel.writeInt(1)
            data.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<ConfirmPinState> {
        override fun createFromParcel(parcel: Parcel): ConfirmPinState {
            // A marker of 0 gives a state with null data; for example, a parcel holding just the
            // int 0 restores as ConfirmPinState(null).
            val data = parcel.readInt().let {
                if (it != 0) RegistrationValue.CREATOR.createFromParcel(parcel) else null
            }
            return ConfirmPinState(
                data = data,
            )
        }

        override fun newArray(size: Int): Array<ConfirmPinState?> {
            return arrayOfNulls(size)
        }
    }
}
