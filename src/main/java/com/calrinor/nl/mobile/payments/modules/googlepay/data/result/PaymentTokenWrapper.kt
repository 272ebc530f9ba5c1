/*
 * Wraps a single PaymentToken under the JSON key "paymentToken". Parcelling adds no bytes of its
 * own and delegates entirely to PaymentToken, so the creator reads the wrapped token straight from
 * PaymentToken.CREATOR at the same position.
 */
package com.calrinor.nl.mobile.payments.modules.googlepay.data.result

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PaymentTokenWrapper(
    @Json(name = "paymentToken")
    val paymentToken: PaymentToken
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        paymentToken.writeToParcel(parcel, 0)
    }

    class PaymentTokenWrapperCreator : Parcelable.Creator<PaymentTokenWrapper> {
        override fun createFromParcel(parcel: Parcel) = PaymentTokenWrapper(PaymentToken.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<PaymentTokenWrapper>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTokenWrapper> = PaymentTokenWrapperCreator()
    }
}
