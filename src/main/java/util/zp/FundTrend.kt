/*
 * Closed set of trend directions that decide a fund row's color and arrow.
 */
package util.zp

sealed class FundTrend {
    object Up : FundTrend()
    object Down : FundTrend()
    object Neutral : FundTrend()
}
