/*
 * Parcelable screen state for card number entry: an optional registration value, the typed input,
 * a next-button flag, the verification network state and a back-handling flag. writeToParcel and
 * createFromParcel must move these five fields in the same order, and the optional value is
 * preceded by a presence marker.
 */
package util.result2

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue

data class CardNumberState(
    val data: RegistrationValue?,
    val cardNumberInput: String,
    val isNextButtonEnabled: Boolean,
    val verifyAccountNetworkState: ActivationResult,
    val customHardwareBackBehavior: Boolean,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun toString() =
        "DeviceBindingIdnVCardNumberUIState(data=$data, cardNumberInput=$cardNumberInput, " +
            "isNextButtonEnabled=$isNextButtonEnabled, verifyAccountNetworkState=$verifyAccountNetworkState, " +
            "customHardwareBackBehavior=$customHardwareBackBehavior)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 1/0 marks whether the optional data follows
        data?.let {
            parcel.writeInt(1)
            // The value is written inline rather than through writeParcelable, so the reader must
            // call RegistrationValue.CREATOR directly.
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(cardNumberInput)
        parcel.writeInt(if (isNextButtonEnabled) 1 else 0)
        // writeParcelable also records the class name, so the reader needs a class loader that can
        // resolve ActivationResult.
        parcel.writeParcelable(verifyAccountNetworkState, flags)
        parcel.writeInt(if (customHardwareBackBehavior) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CardNumberState> {
        override fun createFromParcel(parcel: Parcel): CardNumberState {
            // Reads the 1/0 marker first; when it is 0, no value bytes follow and the next read is
            // the input string.
            val data = parcel.readInt().let {
                if (it != 0) RegistrationValue.CREATOR.createFromParcel(parcel) else null
            }
            val cardNumberInput = parcel.readString()!!
            val isNextButtonEnabled = parcel.readInt() != 0
            // The property is non-null, so a parcel written by this class always holds a value
            // here and the assertion holds.
            val verifyAccountNetworkState =
                parcel.readParcelable<ActivationResult>(CardNumberState::class.java.classLoader)!!
            val customHardwareBackBehavior = parcel.readInt() != 0
            return CardNumberState(
                data = data,
                cardNumberInput = cardNumberInput,
                isNextButtonEnabled = isNextButtonEnabled,
                verifyAccountNetworkState = verifyAccountNetworkState,
                customHardwareBackBehavior = customHardwareBackBehavior,
            )
        }

        override fun newArray(size: Int): Array<CardNumberState?> {
            return arrayOfNulls(size)
        }
    }
}
