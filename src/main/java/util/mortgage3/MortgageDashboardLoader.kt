/*
 * Loads a mortgage contract and turns it into dashboard UI state. It fetches the result, maps it
 * to content, merges in static feed items and turns server errors into an error-screen state. A
 * contract with a proposal loan part yields Loading instead of content.
 */
package util.mortgage3

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.DashboardUiState
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.FeedItem
import com.calrinor.nl.mobile.payments.modules.products.mortgage.dashboard.LinkTarget
import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.api.MortgageResult
import com.eldevex.framework.error.exception.ServerDataException

class MortgageDashboardLoader constructor(
    private val repository: MortgageResultFetcher,
    private val transformer: MortgageDashboardMapper,
    private val exceptionHandler: ErrorMessages,
    private val staticFeedManager: MortgageDashboardProvider
) {

    @Throws(ServerDataException::class)
    fun loadDashboard(contractId: String): DashboardUiState {
        return try {
            val result = repository.fetchMortgageResult(contractId)
            // If any loan part has the status Proposal, mapping and feed merging are skipped and
            // Loading is returned.
            if (hasProposalLoanPart(result)) {
                DashboardUiState.Loading

            } else {
                val content = transformer.toDashboardState(result)
                val staticFeeds: MutableList<FeedItem> = staticFeedManager.getDashboardItems().toMutableList()
                val feedList: MutableList<FeedItem> = mutableListOf()

                // A leading external-link feed item goes before the content's own feed items
                if (staticFeeds.isNotEmpty() && (staticFeeds.first().staticFeedAction is LinkTarget.ExternalLink)) {
                    feedList.add(staticFeeds.first())
                    staticFeeds.remove(staticFeeds.first())
                }

                // Example: static items [Link, A, B] and content items [X, Y] give [Link, X, Y, A,
                // B]. If the first static item is not an external link, static [A, B] gives [X, Y,
                // A, B].
                feedList.addAll(content.feedItems + staticFeeds)

                // Only the feed list is replaced; copy keeps every other field of the mapped
                // content.
                content.copy(feedItems = feedList)

            }
        } catch (exception: ServerDataException) {
            // A ServerDataException with code 2 is not turned into an error state: check throws
            // IllegalStateException, which leaves this method.
            check(exception.code != 2)

            DashboardUiState.ErrorState(
                title = exceptionHandler.getErrorTitle(exception),
                message = exceptionHandler.getErrorText(exception),
                lottieAnimation = R.raw.feedback_alert,
                drawableRes = null,
                buttonText = exceptionHandler.getRetryLabel(exception)
            )
        }
    }

    /**
     * The match is exact and case-sensitive, and an empty loan part list gives false.
     */
    private fun hasProposalLoanPart(result: MortgageResult): Boolean {
        return result.data.loanParts.any { part ->
            part.loanPartStatus == "Proposal"
        }
    }
}
