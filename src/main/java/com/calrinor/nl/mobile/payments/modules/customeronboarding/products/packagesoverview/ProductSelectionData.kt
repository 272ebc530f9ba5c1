/*
 * Carries the feedback question, onboarding data and optional campaign of a product selection
 * across Android parcels. writeToParcel and readFromParcel must keep the same field order: the
 * int, then the onboarding data, then a presence flag followed by the campaign only when the flag
 * is nonzero.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import android.os.Parcel
import android.os.Parcelable
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain

data class ProductSelectionData(
    val feedbackQuestion: Int,
    val onboardingDataDomain: OnboardingDataDomain,
    val campaign: ProductCampaign?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(feedbackQuestion)
        // Nested objects are written without their class name, so reading assumes exactly
        // OnboardingDataDomain and ProductCampaign via their CREATORs.
        onboardingDataDomain.writeToParcel(dest, 0)
        dest.apply {
            // A 1 or 0 flag marks whether campaign data follows, letting the reader tell a null
            // campaign apart.
            if (campaign != null) {
                writeInt(1)
                campaign.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductSelectionData> = ProductSelectionDataCreator()
    }

    internal class ProductSelectionDataCreator : Parcelable.Creator<ProductSelectionData> {

        override fun createFromParcel(source: Parcel): ProductSelectionData {
            return source.readFromParcel()
        }

        override fun newArray(size: Int): Array<ProductSelectionData?> {
            return arrayOfNulls(size)
        }

        fun Parcel.readFromParcel(): ProductSelectionData {
            return ProductSelectionData(
                feedbackQuestion = readInt(),
                onboardingDataDomain = OnboardingDataDomain.CREATOR.createFromParcel(this),
                campaign = if (readInt() != 0) {
                    ProductCampaign.CREATOR.createFromParcel(this)
                } else null
            )
        }
    }
}
