/*
 * Builds a CreateProcessRepository for dependency injection, taking its API from the given scope
 * and ignoring the definition parameters.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessApi
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessRepository
import util.createprocess.CreateProcessEntityUseCaseImpl

/**
 * Factory for creating [CreateProcessRepository] instances in the joint account module.
 */
internal object JointAccountCreateProcessFactory {
    /**
     * Creates a new [CreateProcessRepository] instance.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): CreateProcessRepository {
        // A new repository is built on each call; the entity use case is passed as the object
        // CreateProcessEntityUseCaseImpl itself, not resolved from scope.
        return CreateProcessRepository(
            api = scope.get<CreateProcessApi>(),
            createProcessEntityUseCase = CreateProcessEntityUseCaseImpl,
        )
    }
}
