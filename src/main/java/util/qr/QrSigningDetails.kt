package util.qr

import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult
import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose
/**
 * toolID is optional, defaults to null, and maps to the API field "toolID".
 */
data class QrSigningDetails(
    @Expose
    @SerializedName("toolID") var toolID: String? = null

) : BaseSignResult()
