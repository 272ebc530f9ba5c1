/*
 * Koin factory that builds a TemporaryFileStore from the scope's application context and a
 * hard-coded identifier string, creating a new store on each invocation.
 */
package util.di10

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.callback2.TemporaryFileStore

internal object ContentProviderRegistryFactory : (Scope, DefinitionParameters) -> TemporaryFileStore {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): TemporaryFileStore =
    TemporaryFileStore(scope.androidContext(), "com.calrinor.nl.mobile.payments.provider")
}
