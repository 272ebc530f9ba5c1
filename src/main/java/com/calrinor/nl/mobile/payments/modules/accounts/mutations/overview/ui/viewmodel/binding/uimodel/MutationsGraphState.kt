/*
 * Holds the states MutationsGraphUiModel assigns, including two for highlighting a mutation in the
 * list or in the graph.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

enum class MutationsGraphState {
    LOADING_INIT,
    LOAD_MUTATIONS,
    EMPTY,
    ERROR,
    HIGHLIGHT_MUTATION_IN_LIST,
    HIGHLIGHT_MUTATION_IN_GRAPH
}
