/*
 * Builds the list view state for one depot from optional positions and order-status results.
 * Header and details text are looked up by fixed keys through Translations. Order data always
 * passes through getOrderStatusCounts, which tallies orders per status into an ordered list of
 * string-resource and count pairs. hasOrderEntries, isOrderListMissing and getOrderDescription
 * each recompute that list on every access. Null inputs are accepted and give a position count of
 * zero and a null count list.
 */
package util.zp

import android.content.res.Resources
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities.SelfDirectedInvestmentOrderStatus
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.DepotPositionsResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.OrderStatusResult
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.result.OrderStatusResult.OrderStatus
import util.text2.Translations

/**
 * The view state for list of investments for a specific depot.
 */
class DepotFundListState(
    private val depotPositions: DepotPositionsResult?,
    private val orderStatus: OrderStatusResult?,
    private val remoteFunctionalityManager: Translations
) : FundListState {

    /**
     * Zero when depotPositions or any nested list along the chain is null; hasPositions is true
     * only for a count of at least one.
     */
    val positionCount
        get() = depotPositions?.positionList?.positions?.size ?: 0

    val hasPositions
        get() = positionCount > 0

    override val headerText: String
        get() = remoteFunctionalityManager.getCurrentLanguageString("SDM_BROKERAGE_PORTFOLIO_ANDROIDALL_HEADER")

    override val detailsText: String
        get() = remoteFunctionalityManager.getCurrentLanguageString("SDM_BROKERAGE_PORTFOLIO_ANDROIDALL_DETAILS")

    /**
     * Looks both keys up again and requires each to be non-null and non-empty; one blank text
     * hides both.
     */
    override val hasHeaderAndDetails: Boolean
        get() = !remoteFunctionalityManager.getCurrentLanguageString("SDM_BROKERAGE_PORTFOLIO_ANDROIDALL_HEADER").isNullOrEmpty() &&
                !remoteFunctionalityManager.getCurrentLanguageString("SDM_BROKERAGE_PORTFOLIO_ANDROIDALL_DETAILS").isNullOrEmpty()

    /**
     * Appends each count followed by its resolved status text, separated by ", ", in the fixed
     * status order. For example, counts SEND 2 and EXPIRED 1 give "2" plus the send text, then ",
     * 1" plus the expired text. A null count list gives an empty result.
     */
    override fun getOrderDescription(resources: Resources): String {
        val orderStatusDescription = StringBuilder()
        getOrderStatusCounts()?.forEachIndexed { index, pair ->
            orderStatusDescription.append(pair.second.toString() + "" + resources.getString(pair.first))
            if (index != getOrderStatusCounts()!!.size - 1) {
                orderStatusDescription.append(", ")
            }
        }
        return orderStatusDescription.toString()
    }

    /**
     * True both when counts exist and when the order list is null. It is false only for a present
     * list with no orders among the nine statuses, such as an empty orderList.
     */
    override val hasOrderEntries: Boolean
        get() = getOrderStatusCounts()?.isNotEmpty() ?: true

    override val isOrderListMissing: Boolean
        get() = getOrderStatusCounts() == null

    /**
     * Counts equal OrderStatus values and then looks each of the nine statuses up by an
     * OrderStatus built from the enum's toString. Orders with any other status are not counted.
     * Example: orders SEND, SEND, REJECTED give (SEND resource, 2) and (REJECTED resource, 1),
     * with null counts filtered out. The result is null only when orderStatus, orderStatusList or
     * orderList is null.
     */
    fun getOrderStatusCounts(): List<Pair<Int, Int?>>? = this.orderStatus?.orderStatusList?.orderList?.groupingBy { it }?.eachCount()?.toMap()?.let {
        val statusMap = it

        listOf(
            Pair(SelfDirectedInvestmentOrderStatus.SEND.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.SEND.toString())]),
            Pair(SelfDirectedInvestmentOrderStatus.CURRENT.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.CURRENT.toString())]),
            Pair(SelfDirectedInvestmentOrderStatus.EXECUTION.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.EXECUTION.toString())]),
            Pair(SelfDirectedInvestmentOrderStatus.EXPIRED.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.EXPIRED.toString())]),
            Pair(SelfDirectedInvestmentOrderStatus.REJECTED.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.REJECTED.toString())]),
            Pair(SelfDirectedInvestmentOrderStatus.WITHDRAWAL.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.WITHDRAWAL.toString())]),
            Pair(SelfDirectedInvestmentOrderStatus.ANNULMENT_REQUEST.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.ANNULMENT_REQUEST.toString())]),
            Pair(SelfDirectedInvestmentOrderStatus.ANNULMENT_CONFIRMATION.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.ANNULMENT_CONFIRMATION.toString())]),
            Pair(SelfDirectedInvestmentOrderStatus.MISCELLANEOUS.resource, statusMap[OrderStatus(SelfDirectedInvestmentOrderStatus.MISCELLANEOUS.toString())])
        ).filter {
            // Filter out the order status with no counts
            it.second != null
        }
    }
}
