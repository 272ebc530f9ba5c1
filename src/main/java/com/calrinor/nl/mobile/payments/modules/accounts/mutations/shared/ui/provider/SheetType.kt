package com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider

/**
 * Lists the bottom sheets createBottomSheet can build, each with its own layout.
 */
enum class SheetType {
    MUTATION_LOGO,
    MUTATION_REFUND,
    MUTATION_TIKKIE,
    MUTATION_DELETE
}
