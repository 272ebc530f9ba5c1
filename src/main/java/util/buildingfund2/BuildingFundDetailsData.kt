/*
 * Pairs the interest rate and end date, both kept as strings.
 */
package util.buildingfund2

data class BuildingFundDetailsData(
        val interestRate: String,
        val endDate: String)
