package com.calrinor.nl.mobile.payments.shared.multibanking.domain.models

import androidx.annotation.DrawableRes

/**
 * A bank row: a positive icon is shown as the bank's logo, otherwise the text.
 */
data class BankItem(@DrawableRes val icon: Int, val text: String?)
