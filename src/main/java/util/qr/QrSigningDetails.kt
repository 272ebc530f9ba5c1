package util.qr

import com.calrinor.nl.mobile.payments.shared.models.BaseSignResult
import util.json.ApiValue
import util.json.Expose

/**
 * toolID is optional, defaults to null, and maps to the API field "toolID".
 */
data class QrSigningDetails(
    @Expose
    @ApiValue("toolID") var toolID: String? = null

) : BaseSignResult()
