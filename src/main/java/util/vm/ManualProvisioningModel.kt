/*
 * Holds a token reference id and display name, with cardNetwork and tsp defaulting to 8 and 3.
 */
package util.vm

data class ManualProvisioningModel(
    val tokenReferenceId: String,
    val displayName: String,
    val cardNetwork: Int = 8,
    val tsp: Int = 3
) {
    override fun toString() =
        "GooglePayManualProvisioningModel(tokenReferenceId=" + tokenReferenceId + ", displayName=" + displayName +
            ", cardNetwork=" + cardNetwork + ", tsp=" + tsp + ")"
}
