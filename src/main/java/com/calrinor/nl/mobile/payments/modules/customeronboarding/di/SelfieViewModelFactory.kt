package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.e
import androidx.lifecycle.aw
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.SelfieView
import com.calrinor.nl.mobile.payments.modules.customeronboarding.selfie.TakeSelfieUseCase
import util.idanalytics.SelfieTracker
import util.errortracking.FailureTracker
import util.router.SelfieRouter
import util.selfie.SelfieViewModel
import util.viewmodel3.ViewModelFactory

object SelfieViewModelFactory {
    /**
     * On every call, all five dependencies are fetched and a new SelfieViewModel is constructed
     * before the owner-scoped lookup.
     */
    fun create(scope: util.bfl.a, params: util.bfi.a): SelfieView {
        val owner: e = params.a()
        val selfieTracker = scope.b<SelfieTracker>(SelfieTracker::class, null, null)
        val failureTracker = scope.b<FailureTracker>(FailureTracker::class, null, null)
        val selfieRouter = scope.b<SelfieRouter>(SelfieRouter::class, null, null)
        val sendIdentityDocumentUseCase =
            scope.b<SendIdentityDocumentUseCase>(SendIdentityDocumentUseCase::class, null, null)
        // SelfieViewModel takes takeSelfieUseCase before sendIdentityDocumentUseCase, the reverse
        // of the fetch order, so keep the argument order.
        val takeSelfieUseCase = scope.b<TakeSelfieUseCase>(TakeSelfieUseCase::class, null, null)
        // The view model is scoped to the owner passed as the first definition parameter.
        return aw.a(
            owner,
            ViewModelFactory(
                SelfieViewModel(
                    selfieTracker,
                    failureTracker,
                    selfieRouter,
                    takeSelfieUseCase,
                    sendIdentityDocumentUseCase,
                ),
            ),
        ).a(SelfieViewModel::class.java)
    }
}
