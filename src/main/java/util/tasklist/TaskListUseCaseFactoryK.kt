/*
 * A Koin definition function in a singleton object; invoke ignores the scope and parameters and
 * returns a new SignTypeItemFactory on each call.
 */
package util.tasklist

import com.calrinor.nl.mobile.payments.modules.tasklist.data.usecase.get.SignTypeItemFactory

internal object TaskListUseCaseFactoryK :
    (org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters) -> SignTypeItemFactory {
    override fun invoke(
        scope: org.koin.core.scope.Scope,
        parameters: org.koin.core.parameter.DefinitionParameters
    ): SignTypeItemFactory {
        return SignTypeItemFactory()
    }
}
