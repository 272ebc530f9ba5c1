package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import util.introduction.ConsentIntroductionPagesUseCase
import util.introduction.IntroductionPagesSource

/**
 * Builds the introduction pages source from two feature toggle flags, read from the checker each
 * time create runs.
 */
object FeatureToggleStateFactory {
    fun create(scope: util.bfl.a, params: util.bfi.a): IntroductionPagesSource {
        val isDirectAccess = scope.b<FeatureToggleChecker>(FeatureToggleChecker::class, null, null).isDirectAccess
        val isAutomaticFaceRecognitionConsent =
            scope.b<FeatureToggleChecker>(FeatureToggleChecker::class, null, null).isAutomaticFaceRecognitionConsent
        return ConsentIntroductionPagesUseCase(isDirectAccess, isAutomaticFaceRecognitionConsent)
    }
}
