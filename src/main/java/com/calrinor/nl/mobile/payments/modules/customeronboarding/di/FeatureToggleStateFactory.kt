/*
 * Builds the IntroductionPagesSource from two feature toggles, each read from FeatureToggleChecker
 * when this definition is resolved and handed to ConsentIntroductionPagesUseCase.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.introduction.ConsentIntroductionPagesUseCase
import util.introduction.IntroductionPagesSource

object FeatureToggleStateFactory {
    fun create(scope: org.koin.core.scope.Scope, params: org.koin.core.parameter.DefinitionParameters): IntroductionPagesSource {
        val isDirectAccess = scope.get<FeatureToggleChecker>().isDirectAccess()
        val isAutomaticFaceRecognitionConsent =
            scope.get<FeatureToggleChecker>().isAutomaticFaceRecognitionConsent()
        // The two flags are passed positionally, direct access first and automatic face
        // recognition consent second.
        return ConsentIntroductionPagesUseCase(isDirectAccess, isAutomaticFaceRecognitionConsent)
    }
}
