/*
 * The display states a card item can take, as set by the mapper.
 */
package com.calrinor.nl.mobile.payments.modules.pim.overview.model

enum class CardState {
    ACTIVATED,
    INACTIVE, // awaiting_activation || created
    BLOCKED,
    TERMINATED
}
