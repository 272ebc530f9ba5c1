/*
 * Supplies the core module's IntroductionPagesSource by reading one FeatureToggleChecker flag and
 * passing it into IdvIntroductionPagesUseCase.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.introduction.IdvIntroductionPagesUseCase
import util.introduction.IntroductionPagesSource

internal object FeatureToggleFactory : (Scope, DefinitionParameters) -> IntroductionPagesSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IntroductionPagesSource {
        val featureToggleChecker = scope.get<FeatureToggleChecker>()
        // The flag is captured as a plain Boolean, so a built instance keeps the value it saw, and
        // each new factory resolution reads it again.
        val residentPermitEnabled = featureToggleChecker.isDirectAccess()
        return IdvIntroductionPagesUseCase(residentPermitEnabled)
    }
}
