package com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
data class ProductCampaign(
    @SerializedName("product_overview_title")
    val productOverviewTitle: String,

    @SerializedName("product_overview_subtitle")
    val productOverviewSubtitle: String,

    @SerializedName("product_campaign_banner_color")
    val productCampaignBannerColor: String?,

    @SerializedName("product_campaign_banner_text")
    val productCampaignBannerText: String?,

    @SerializedName("product_overview_footer")
    val productOverviewFooter: String,

    @SerializedName("product_overview_subfooter")
    val productOverviewSubfooter: String,

    @SerializedName("product_details_button_title")
    val productDetailsButtonTitle: String,

    @SerializedName("product_details")
    val productDetails: List<String>?,

    @SerializedName("product_details_info_title")
    val productDetailsInfoTitle: String?,

    @SerializedName("product_details_info")
    val productDetailsInfo: String?,

    @SerializedName("product_details_terms_title")
    val productDetailsTermsTitle: String?,

    @SerializedName("product_details_terms")
    val productDetailsTerms: List<String>?,

    @SerializedName("product_details_terms_button")
    var productDetailsTermsButton: String?
) : Parcelable {

    override fun toString() =
        "Campaign(productOverviewTitle=$productOverviewTitle, productOverviewSubtitle=$productOverviewSubtitle, " +
            "productCampaignBannerColor=$productCampaignBannerColor, productCampaignBannerText=$productCampaignBannerText, " +
            "productOverviewFooter=$productOverviewFooter, productOverviewSubfooter=$productOverviewSubfooter, " +
            "productDetailsButtonTitle=$productDetailsButtonTitle, productDetails=$productDetails, " +
            "productDetailsInfoTitle=$productDetailsInfoTitle, productDetailsInfo=$productDetailsInfo, " +
            "productDetailsTermsTitle=$productDetailsTermsTitle, productDetailsTerms=$productDetailsTerms, " +
            "productDetailsTermsButton=$productDetailsTermsButton)"

    /**
     * This is zero because only strings and string lists are written, with no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them back by position.
     * Adding, removing or reordering a field means changing both methods the same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productOverviewTitle)
        parcel.writeString(productOverviewSubtitle)
        parcel.writeString(productCampaignBannerColor)
        parcel.writeString(productCampaignBannerText)
        parcel.writeString(productOverviewFooter)
        parcel.writeString(productOverviewSubfooter)
        parcel.writeString(productDetailsButtonTitle)
        parcel.writeStringList(productDetails)
        parcel.writeString(productDetailsInfoTitle)
        parcel.writeString(productDetailsInfo)
        parcel.writeString(productDetailsTermsTitle)
        parcel.writeStringList(productDetailsTerms)
        parcel.writeString(productDetailsTermsButton)
    }

    companion object CREATOR : Parcelable.Creator<ProductCampaign> {
        /**
         * The !! reads match the non-null properties, which are always written non-null, so they
         * do not throw on a parcel this class wrote. A null list comes back as null, not as an
         * empty list.
         */
        override fun createFromParcel(parcel: Parcel) = ProductCampaign(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<ProductCampaign?> = arrayOfNulls(size)
    }
}
