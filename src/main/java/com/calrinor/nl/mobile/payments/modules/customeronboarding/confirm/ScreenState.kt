package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

/**
 * Stages of loading the confirm screen's data: in progress, failed or succeeded.
 */
internal enum class ScreenState {

    /**
     * Still retrieving the data.
     */
    RETRIEVING_DATA,

    /**
     * We failed to retrieve the data.
     */
    RETRIEVING_DATA_FAILED,

    /**
     * We successfully retrieved the data.
     */
    RETRIEVING_DATA_SUCCESS,
}
