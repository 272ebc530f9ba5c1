package util.flag

/**
 * Boolean flag for the upload-has-signed-edentifier limit campaign.
 */
data class UploadHasSignedEdentifierLimitCampaign(
    val value: Boolean
)
