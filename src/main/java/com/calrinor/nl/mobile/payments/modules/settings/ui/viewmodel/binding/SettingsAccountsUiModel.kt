/*
 * Wraps the per-contract item models, delegating equality and hashing to the list, so element
 * order matters and two models with empty lists are equal.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding

class SettingsAccountsUiModel(
    val contractUiModels: List<SettingsAccountsItemUiModel>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SettingsAccountsUiModel) return false

        if (contractUiModels != other.contractUiModels) return false

        return true
    }

    override fun hashCode(): Int {
        return contractUiModels.hashCode()
    }

    override fun toString(): String {
        return "SettingsAccountsUiModel(contractUiModels=$contractUiModels)"
    }
}
