/*
 * Supplies a new DocumentSelectionNavigator as the DocumentSelectionFlowContract on each call, and
 * reads neither argument.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.documentselection.navigation.DocumentSelectionNavigator
import util.qp.DocumentSelectionFlowContract

val SimpleObjectFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> DocumentSelectionFlowContract = { _, _ -> DocumentSelectionNavigator() }
