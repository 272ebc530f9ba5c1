/*
 * Three singleton portfolio screen states: loading, error and empty.
 */
package util.performance

/**
 * Beeldstaat van de portefeuille
 */
sealed class PortfolioState {
    object LoadingState: PortfolioState()

    object ErrorState: PortfolioState()

    object EmptyState: PortfolioState()
}
