/*
 * Two states saying whether depot detail data is complete.
 */
package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.shared.data.entities

enum class DepotDetailsDataStatus {
    COMPLETE,
    INCOMPLETE
}
