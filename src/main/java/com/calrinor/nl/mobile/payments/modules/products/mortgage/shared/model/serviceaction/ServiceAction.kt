/*
 * Defines the three mortgage-wide actions as singletons, each bound to one app-to-web item.
 */
package com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.serviceaction

import com.calrinor.nl.mobile.payments.modules.products.mortgage.shared.model.DirectAction
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType

/**
 * Actions offered for the mortgage as a whole.
 */
sealed class ServiceAction(type: AppToWebItemType) : DirectAction(type)

/**
 * Unlike LoanAction, nothing here maps a string to these actions; callers refer to the objects
 * directly.
 */
object ClaimBuildingFundAction : ServiceAction(AppToWebItemType.MORTGAGE_CLAIM_BUILDING_FUND)
object MortgageCheckAction : ServiceAction(AppToWebItemType.MORTGAGE_CHECK)
object MyMessagesAction : ServiceAction(AppToWebItemType.MORTGAGE_MY_MESSAGES)
