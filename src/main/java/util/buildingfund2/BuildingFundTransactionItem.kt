/*
 * Describes one transaction, with a flag telling positive amounts from others.
 */
package util.buildingfund2

data class BuildingFundTransactionItem(
        val date: String,
        val amount: String,
        val isPositive: Boolean,
        val description: MessageDescriptor)
