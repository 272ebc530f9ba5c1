/*
 * Returns the SelfieView held by the owner passed as the first definition parameter, and creates a
 * JointAccountSelfieViewModel there when the owner's store has none.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieOutcomeSource
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import util.idanalytics.IdDocumentTracker
import util.errortracking.FailureTracker
import util.router.OnboardingRouter
import util.submitidentification.JointAccountSelfieViewModel

/**
 * @see SelfieView
 */
fun Scope.SelfieViewModelDefinition(params: DefinitionParameters): SelfieView {
    val owner = params.component1<ViewModelStoreOwner>()
    // The anonymous factory ignores modelClass and builds a JointAccountSelfieViewModel whatever
    // class is requested.
    return ViewModelProvider(owner, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The five dependencies are resolved from this scope only when create runs. They are
            // passed in this order: ID document tracker, failure tracker, router, selfie outcome
            // source, then the send-identity-document use case.
            return JointAccountSelfieViewModel(
                    get<IdDocumentTracker>(),
                    get<FailureTracker>(),
                    get<OnboardingRouter>(),
                    get<SelfieOutcomeSource>(),
                    get<SendIdentityDocumentUseCase>()
            ) as T
        }
    }).get(JointAccountSelfieViewModel::class.java) as SelfieView
}
