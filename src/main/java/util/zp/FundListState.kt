package util.zp

import android.content.res.Resources

/**
 * The interface defining the view state for the list of investments.
 */
interface FundListState {

    /**
     * Whether the order status list exists
     */
    val isOrderListMissing: Boolean

    /**
     * Whether there are any order entries shown
     */
    val hasOrderEntries: Boolean

    /**
     * The header text to show
     */
    val headerText: String

    /**
     * The portfolio details text to show
     */
    val detailsText: String

    /**
     * Provides `true` if header and the details text should be shown
     */
    val hasHeaderAndDetails: Boolean

    /**
     * Generates a string describing the available orders split per order type
     * @param resources used for resolving text that describes the order types
     * @return the string to show in order list item
     */
    fun getOrderDescription(resources: Resources): String
}
