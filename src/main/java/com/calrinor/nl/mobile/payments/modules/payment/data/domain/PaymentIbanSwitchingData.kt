/*
 * Carries whether an IBAN switching notice was shown, plus the new IBAN, through a Parcel.
 * writeToParcel and createFromParcel must keep the same field order: first the nullable flag,
 * written as a presence int and then a value int, then the IBAN string.
 */
package com.calrinor.nl.mobile.payments.modules.payment.data.domain

import android.os.Parcel
import android.os.Parcelable

data class PaymentIbanSwitchingData(var hasBeenShown: Boolean? = false,
                                    var newIban: String? = "") : Parcelable {

    companion object CREATOR : Parcelable.Creator<PaymentIbanSwitchingData> {
        override fun createFromParcel(parcel: Parcel): PaymentIbanSwitchingData {
            return with(parcel) {
                PaymentIbanSwitchingData(
                        readInt().let { if (it != 0) readInt() != 0 else null },
                        readString()
                )
            }
        }

        override fun newArray(size: Int): Array<PaymentIbanSwitchingData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A presence marker precedes the nullable flag
            val shown = hasBeenShown
            if (shown != null) {
                writeInt(1)
                writeInt(if (shown) 1 else 0)
            } else {
                writeInt(0)
            }
            writeString(newIban)
        }
    }
}
