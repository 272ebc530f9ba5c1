/*
 * Supplies ProgressMessages for Koin by delegating straight to getProgressLabels().
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.scope.Scope
import util.onboarding4.ProgressMessages
import util.progresslabels.getProgressLabels

@Suppress("DEPRECATION")
internal class ProgressFlowDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> ProgressMessages {
  /**
   * Invoke only forwards to the private factory. It exists so the class can be registered as a
   * (Scope, DefinitionParameters) function.
   */
  override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): ProgressMessages {
    return createProgressFlow(scope, source)
  }

  /**
   * No scope lookups and no parameters. The result is whatever getProgressLabels()
   * yields.
   */
  private fun createProgressFlow(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) = getProgressLabels()

	companion object {
		val instance = ProgressFlowDefinition()
	}
}
