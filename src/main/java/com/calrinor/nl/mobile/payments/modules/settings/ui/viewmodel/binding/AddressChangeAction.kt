/*
 * Defines the closed set of address-change actions as Parcelable values, so they can travel in a
 * Bundle or Intent and a when over them must handle all three cases.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.Address2
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.AddressChangeType
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.RepresentativeCustomer
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.UserAddress2
import kotlinx.android.parcel.Parcelize

sealed class AddressChangeAction : Parcelable {
    /**
     * Only this case carries data, and Parcelize must support every property type here or the
     * generated code will not compile.
     */
    @Parcelize
    data class VerifyAddress(
        val newAddress: Address2,
        val bcNumberOfRepresentativeCustomer: Long,
        val representativeCustomers: List<RepresentativeCustomer>,
        val currentUserAddress: UserAddress2,
        val addressesToBeChanged: AddressChangeType,
    ) : AddressChangeAction()

    @Parcelize
    object Continue : AddressChangeAction()

    @Parcelize
    object Cancel : AddressChangeAction()
}
