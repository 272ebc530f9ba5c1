package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.COBConfirmUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter
import util.filestorage.FileStorageRepository
import util.onboarding.GetContractRepository
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.PostOnboardingRequestsSubmitRepository
import util.onboarding.PutOnboardingRequestsRepository
import util.terms.TermsRepository
import org.koin.android.ext.koin.androidContext

/**
 * Provides the use cases of the confirm step.
 */
internal val ConfirmViewModelDefinition: org.koin.core.scope.Scope.(org.koin.core.parameter.DefinitionParameters) -> COBConfirmUseCases = {
    COBConfirmUseCases(
        getOnboardingRequestsRepository = get<GetOnboardingRequestsRepository>(),
        putOnboardingRequestsRepository = get<PutOnboardingRequestsRepository>(),
        postOnboardingRequestsSubmitRepository = get<PostOnboardingRequestsSubmitRepository>(),
        getContractRepository = get<GetContractRepository>(),
        temporaryFileStore = get<FileStorageRepository>() as FileStorageRepository,
        termsRepository = get<TermsRepository>(),
        resources = androidContext().resources,
        filterHandler = get<OnboardingRequestFilter>()
    )
}
