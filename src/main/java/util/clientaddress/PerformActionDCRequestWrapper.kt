/*
 * Wraps an action name and a distribution channel in a single outer property.
 */
package util.clientaddress

internal data class PerformActionDCRequestWrapper(
    val performActionDCR: PerformActionDCR
) {
    /**
     * Printed under the name PerformActionDCRequest, not the wrapper's name.
     */
    override fun toString(): String =
        "PerformActionDCRequest(performActionDCR=$performActionDCR)"

    data class PerformActionDCR(
        val action: String,
        val distributionChannel: String
    )
}
