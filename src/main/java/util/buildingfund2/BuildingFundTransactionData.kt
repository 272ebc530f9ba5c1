package util.buildingfund2

data class BuildingFundTransactionData(
        val transactionItems: List<BuildingFundTransactionItem>) {

    val size get() = transactionItems.size
    // The preview shows at most five transactions
    val previewTransactions
        get() = transactionItems.take(5).toList()
    /**
     * True only beyond the five preview entries: size 6 gives true, size 5 false.
     */
    val hasMoreTransactions get() = size > 5
}
