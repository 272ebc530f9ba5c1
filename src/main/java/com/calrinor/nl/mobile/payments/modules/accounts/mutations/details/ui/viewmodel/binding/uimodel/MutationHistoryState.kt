package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.binding.uimodel

/**
 * Where the related-mutations history of the details screen stands.
 */
enum class MutationHistoryState {
    INVALID_FOR_HISTORY,
    STARTED_NO_MUTATIONS,
    STARTED_WITH_MUTATIONS,
    IDLE,
    LOADING,
    LOAD_MUTATIONS,
    EMPTY,
    ERROR
}
