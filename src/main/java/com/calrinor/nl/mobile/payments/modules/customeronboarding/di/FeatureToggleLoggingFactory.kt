/*
 * Full-module counterpart of FeatureToggleFactory that reads the same FeatureToggleChecker flag
 * but builds a ResidencePermitIntroductionPagesUseCase.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.introduction.IntroductionPagesSource
import util.introduction.ResidencePermitIntroductionPagesUseCase

internal object FeatureToggleLoggingFactory : (Scope, DefinitionParameters) -> IntroductionPagesSource {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IntroductionPagesSource {
        val featureToggleChecker = scope.get<FeatureToggleChecker>()
        // Read once per resolution and stored as a Boolean, so a toggle change reaches only
        // instances created after it.
        val residentPermitEnabled = featureToggleChecker.isDirectAccess()
        return ResidencePermitIntroductionPagesUseCase(residentPermitEnabled)
    }
}
