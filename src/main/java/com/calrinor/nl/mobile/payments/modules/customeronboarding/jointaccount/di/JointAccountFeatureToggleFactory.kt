/*
 * Reads two feature toggles and turns them into an IntroductionCarouselProvider, which is returned
 * as the IntroductionPagesSource.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.introduction.carousel.IntroductionCarouselProvider
import util.introduction.IntroductionPagesSource

/**
 * Factory for creating [IntroductionPagesSource] instances in the joint account module.
 */
internal object JointAccountFeatureToggleFactory {
    /**
     * Creates a new [IntroductionPagesSource] instance.
     */
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): IntroductionPagesSource {
        // The toggles are read once, when this definition runs, so the provider keeps these
        // Boolean values even if a toggle changes later.
        val residencePermitEnabled =
            scope.get<FeatureToggleChecker>().isDirectAccess()
        val consentFaceRecognitionEnabled =
            scope.get<FeatureToggleChecker>().isAutomaticFaceRecognitionConsent()
        // Argument order matters here: both values are Booleans, so swapping them would still
        // compile but mix up the two flags.
        return IntroductionCarouselProvider(residencePermitEnabled, consentFaceRecognitionEnabled)
    }
}
