/*
 * Groups four amount strings with primary, secondary and maximum progress values stored as Longs.
 */
package util.buildingfund2

data class BuildingFundHeaderData(
        val remainingAmount: String,
        val toPayAmount: String,
        val spentAmount: String,
        val initialAmount: String,
        val primaryProgress: Long,
        val secondaryProgress: Long,
        val maxProgress: Long)
