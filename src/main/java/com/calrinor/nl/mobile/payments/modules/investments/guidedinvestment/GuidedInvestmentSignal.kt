/*
 * Marker interface with no members, implemented by GuidedInvestmentSignalViewModel.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

internal interface GuidedInvestmentSignal
