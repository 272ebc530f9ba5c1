package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.COBConfirmUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter
import util.filestorage.FileStorageRepository
import util.onboarding.GetContractRepository
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.PostOnboardingRequestsSubmitRepository
import util.onboarding.PutOnboardingRequestsRepository
import util.terms.TermsRepository

/**
 * Provides the use cases of the confirm step.
 */
internal val ConfirmViewModelDefinition: util.bfl.a.(util.bfi.a) -> COBConfirmUseCases = {
    COBConfirmUseCases(
        getOnboardingRequestsRepository = b(GetOnboardingRequestsRepository::class, null, null),
        putOnboardingRequestsRepository = b(PutOnboardingRequestsRepository::class, null, null),
        postOnboardingRequestsSubmitRepository = b(PostOnboardingRequestsSubmitRepository::class, null, null),
        getContractRepository = b(GetContractRepository::class, null, null),
        temporaryFileStore = b<FileStorageRepository?>(FileStorageRepository::class, null, null) as FileStorageRepository,
        termsRepository = b(TermsRepository::class, null, null),
        resources = util.bew.b.a(this).resources,
        filterHandler = b(OnboardingRequestFilter::class, null, null)
    )
}
