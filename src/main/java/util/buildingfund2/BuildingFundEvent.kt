/*
 * Models one-off building fund events: showing declaration or transaction lists, opening a URL, or
 * resetting.
 */
package util.buildingfund2

sealed class BuildingFundEvent {
    class Declarations(val declarationList: List<BuildingFundDeclaration>) : BuildingFundEvent()
    class Transactions(val transactionList: List<BuildingFundTransactionItem>) : BuildingFundEvent()
    class OpenUrl(val url: String) : BuildingFundEvent()
    object Reset : BuildingFundEvent()
}
