package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.documentselection.navigation.DocumentSelectionNavigator
import util.qp.DocumentSelectionFlowContract

/**
 * Both arguments are ignored, and every call returns a new DocumentSelectionNavigator.
 */
val SimpleObjectFactory: (util.bfl.a, util.bfi.a) -> DocumentSelectionFlowContract = { _, _ -> DocumentSelectionNavigator() }
