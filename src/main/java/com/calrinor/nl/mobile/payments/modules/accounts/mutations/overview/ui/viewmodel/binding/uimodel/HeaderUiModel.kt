/*
 * Declares an empty class, which MutationsGraphUiModel requires in its constructor.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.overview.ui.viewmodel.binding.uimodel

class HeaderUiModel
