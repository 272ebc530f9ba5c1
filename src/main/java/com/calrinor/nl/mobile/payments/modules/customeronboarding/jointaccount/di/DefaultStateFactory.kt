package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import util.onboarding4.ProgressMessages
import util.progresslabels.getProgressLabels

/**
 * Both arguments are ignored, and the messages come solely from
 * getProgressLabels().
 */
val DefaultStateFactory: (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> ProgressMessages = { _, _ -> getProgressLabels() }
