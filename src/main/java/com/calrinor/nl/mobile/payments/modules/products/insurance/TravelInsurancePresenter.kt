package com.calrinor.nl.mobile.payments.modules.products.insurance

import util.handler.StandardResultHandler

/**
 * Interface to specify the travel insurance requirements.
 *
 */
interface TravelInsurancePresenter {
    /**
     * The title of the insurance.
     *
     * @return the title.
     */
    val title: String

    /**
     * Sets the task callback for when the task has finished retrieving the url.
     *
     * @param callback  the callback upon a result
     */
    fun setCallback(callback: StandardResultHandler<String>)

    /**
     * The account holder name of the insurance.
     *
     * @return the account holder name.
     */
    val accountHolderName: String

    /**
     * The account number for the insurance.
     *
     * @return the account number.
     */
    val accountNumber: String

    /**
     * Whether the action bar should be visible.
     *
     * @return `true` if visible.
     */
    val isActionBarVisible: Boolean

    /**
     * Tracks the screen view.
     */
    fun trackScreenView()

    /**
     * Refreshes the data.
     */
    fun refresh()
}
