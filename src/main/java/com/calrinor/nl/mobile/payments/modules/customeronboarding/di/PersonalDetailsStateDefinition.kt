/*
 * Supplies the NavigationSource of ContactRoute for Koin by returning RouteHolder.routes().
 * Neither the scope nor the parameters are read.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactRoute
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.RouteHolder
import org.koin.core.scope.Scope
import util.navigation6.NavigationSource

@Suppress("DEPRECATION")
internal class PersonalDetailsStateDefinition : (Scope, org.koin.core.parameter.DefinitionParameters) -> NavigationSource<ContactRoute>
{
	override operator fun invoke(
    scope: Scope,
    source: org.koin.core.parameter.DefinitionParameters
  ): NavigationSource<ContactRoute>
  {
    return createPersonalDetailsState(scope, source)
  }

  /**
   * Whether each call yields a new source or a shared one is decided by RouteHolder.routes(). This
   * definition adds no caching of its own.
   */
  private fun createPersonalDetailsState(
    scope: Scope,
    source: org.koin.core.parameter.DefinitionParameters
  ) = RouteHolder.routes()

	companion object {
		val instance = PersonalDetailsStateDefinition()
	}
}
