/*
 * Chooses unrealised-only or realised-plus-unrealised results; DepotOverview defaults to
 * UNREALISED.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

enum class RealisationType {
    UNREALISED,
    REALISED_AND_UNREALISED
}
