/*
 * Lists the onboarding scopes and lets one pass through a Parcel: writeToParcel stores only the
 * constant's name, and CREATOR turns that name back into the constant.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import android.os.Parcel
import android.os.Parcelable

enum class CustomerOnboardingScope : Parcelable {

    COB,

    IDV,

    JOINT,

    PDR;

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CustomerOnboardingScope> {
        /**
         * A null string fails at the non-null assertion, and a name that matches no constant makes
         * valueOf throw; neither case falls back to a default.
         */
        override fun createFromParcel(parcel: Parcel) = CustomerOnboardingScope.valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<CustomerOnboardingScope>(size)
    }
}
