/*
 * Either a proposal id, which may be null even on Success, or None.
 */
package util.onboarding

sealed class ProposalResult {
    data class Success(
        var proposalId: String? = null
    ) : ProposalResult()

    object None : ProposalResult()
}
