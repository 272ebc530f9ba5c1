/*
 * Collects one component's detail values, mostly Strings, plus a guarantee type, optional
 * bankspaar data and an Int fixedInterestPeriod; any nullable field may be absent.
 */
package util.componentdetails.model

data class ComponentDetailsInfoData constructor(
    val componentNumber: String,
    val originalAmount: String?,
    val endDateOfComponent: String,
    val typeOfGuarantee: PublicGuaranteeType,
    val typeOfMortgage: String?,
    val fixedPeriod: String?,
    val interest: String,
    val endDateOfPeriod: String?,
    val bankspaarData: ComponentDetailsBankspaarData?,
    val fixedInterestPeriod: Int?,
    val considerationInterestType: String?,
    val considerationInterestStartDate: String?,
    val redemptionMethod: String
)
