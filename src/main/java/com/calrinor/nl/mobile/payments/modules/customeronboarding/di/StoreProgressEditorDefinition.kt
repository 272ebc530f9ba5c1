/*
 * Binds FlowStateStore to a FlowStatePreferences that writes through an Editor of a private
 * SharedPreferences file.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import util.signing5.FlowStateStore
import util.signing5.FlowStatePreferences

@Suppress("FunctionName")
internal class StoreProgressEditorDefinition: (Scope, org.koin.core.parameter.DefinitionParameters) -> FlowStateStore {
	override operator fun invoke(scope: Scope, source: org.koin.core.parameter.DefinitionParameters): FlowStateStore {
		return createStoreProgressRepository(scope, source)
	}

	/**
	 * edit() is called once per invoke, so each FlowStatePreferences receives one Editor created
	 * at construction. The file name matches FlowPreferencesDefinition, so both definitions touch
	 * the same preferences.
	 */
	private fun createStoreProgressRepository(scope: Scope, source: org.koin.core.parameter.DefinitionParameters) =
		FlowStatePreferences(
			editor = scope.androidContext().getSharedPreferences(
				"com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
				Context.MODE_PRIVATE
			).edit()
		)

	companion object {
		val instance = StoreProgressEditorDefinition()
	}
}
