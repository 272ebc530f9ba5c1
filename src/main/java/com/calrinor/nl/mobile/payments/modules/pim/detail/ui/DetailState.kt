package com.calrinor.nl.mobile.payments.modules.pim.detail.ui

import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardAction
import com.calrinor.nl.mobile.payments.modules.pim.detail.domain.model.DebitCardDetails
import com.eldevex.framework.error.exception.ServerDataException

/**
 * [DetailState] holds the states of the debit card detail view that [PimDebitCardDetailViewModel] knows.
 */
sealed class DetailState {
    /**
     * The loading state is shown when the [DebitCardDetails] is being fetched from the
     * remote repository.
     *
     */
    object LoadingState : DetailState()

    /**
     * The error state is shown when something went wrong while trying to fetch
     * [DebitCardDetails] from the remote repository.
     *
     * @property exception: The exception that can be used to create a retry flow.
     */
    data class Error(val exception: ServerDataException) : DetailState()


    /**
     * The loaded state publishes the [DebitCardDetails] and the actions associated with it
     * available for this [DebitCardDetails] on the view's properties.
     *
     * @property debitCardDetails: The model with the details used to populate the layout.
     * @property allowedActions: The actions allowed for [debitCardDetails] depending on its data.
     */
    data class Result(
        val debitCardDetails: DebitCardDetails,
        val allowedActions: List<DebitCardAction>
    ) : DetailState()
}
