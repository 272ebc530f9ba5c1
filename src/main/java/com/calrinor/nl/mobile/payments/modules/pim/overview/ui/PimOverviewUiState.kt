package com.calrinor.nl.mobile.payments.modules.pim.overview.ui

import com.calrinor.nl.mobile.payments.modules.pim.overview.model.CardItem
import com.eldevex.framework.error.exception.ServerDataException

/**
 * A sealed class representing available states of the Pim Overview viewmodel.
 */
sealed class PimOverviewUiState {
    // region Contents
    object Loading : PimOverviewUiState()

    /**
     * An empty list is still this state; the fragment then shows success with no cards.
     */
    data class OverviewList(val pimList: List<CardItem>) : PimOverviewUiState()

    data class Error(val exception: ServerDataException) : PimOverviewUiState()
    // endregion
}
