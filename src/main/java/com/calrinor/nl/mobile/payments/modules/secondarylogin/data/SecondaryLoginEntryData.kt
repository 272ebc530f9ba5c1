package com.calrinor.nl.mobile.payments.modules.secondarylogin.data

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize
import util.enrollment.SigningMetadata

/**
 * What a secondary login is for: the reason screen's labels and icon, the flow that follows the
 * login and the link or path it continues to.
 */
@Parcelize
data class SecondaryLoginEntryData @JvmOverloads constructor(
    val destinationUrl: Uri? = null,
    val destination: String? = null,
    val titleResources: LabelSource? = null,
    val descriptionResources: LabelSource? = null,
    @DrawableRes val iconResources: Int? = null,
    val flowType: SecondaryLoginFlowType? = null,
    val signingData: SigningMetadata? = null,
    val deepLinkOrigin: DeepLinkOrigin? = null,
    val queryParameters: Map<String, String?>? = null,
    val shouldLogoutOnFinish: Boolean = false
) : Parcelable {

    sealed class LabelSource : Parcelable {
        @Parcelize
        data class ResourceLabel(@StringRes val resId: Int) : LabelSource()

        @Parcelize
        data class TextLabel(val text: String) : LabelSource()
    }

    enum class DeepLinkOrigin {
        InternalOrigin,
        ExternalOrigin
    }
}
