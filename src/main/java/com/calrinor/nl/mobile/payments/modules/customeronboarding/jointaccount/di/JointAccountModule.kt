package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.COBConfirmUseCases
import com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm.OnboardingRequestFilter
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactDetailsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ContactRoute
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.RouteHolder
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.ScreenEvent
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.FeedbackStateDelegate
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.editidentification.EditIdDocumentRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.submitidentification.IdentificationRepository
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.createprocess.CreateProcessApi
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountReferenceIdMoreInfoViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.start.JointAccountReferenceIdMoreInfoViewModelImpl
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.callback2.FileStorageRepository
import util.navigation6.NavigationSource
import util.extensions.doNothing
import util.onboarding.PutOnboardingRequestsRepository
import util.onboarding2.DkwFlowStore
import util.terms.JointAccountTermsRepository
import util.terms.TermsRepository
import util.analyticsevents.DataEntryEmailPhoneTracker
import util.countrysearch.CountrySearchAdapter
import util.countrysearch.CountrySearchViewModel
import util.searchtracking2.PhoneSearchTracker
import util.search2.SearchAdapter
import util.signing5.StoreProgressRepository
import util.signingdomain.OrchestrationProcessSaver
import util.residencepermitanalytics.ResidencePermitAnalyticsTracker
import util.qt.DefaultOnboardingRequestFilter
import util.feedback.FeedbackStateProvider
import util.residencepermitanalytics.ResidencePermitAnalyticsTrackerStub
import util.purposeanalytics.QuestionAnalyticsMapper
import util.onboarding4.ResponseParser
import util.questions.EventResolver
import util.sw.LogoutNavigator
import util.sw.NavigationEvents
import util.tracking6.AnalyticsTracker
import util.dkwflow.DkwFlowStore as EditorDkwFlowStore

/**
 * A Koin module for dependency injection of all classes necessary to execute the joint account flow.
 */

val jointAccountModule = module {


    scope<PutOnboardingRequestsViewModelScope> {
        scoped<PutOnboardingRequestsRepository> {
            PutOnboardingRequestsRepository(onboardingRequestsApi = get())
        }

    }

    scope<ConfirmFeature> {
        scoped {
            // The terms repository and filter resolve to the bindings declared below in this
            // scope.
            COBConfirmUseCases(
                getOnboardingRequestsRepository = get(),
                putOnboardingRequestRepository = get(),
                postOnboardingRequestSubmitRepository = get(),
                getContractRepository = get(),
                fileStorageRepository = get() as FileStorageRepository,
                termsRepository = get(),
                resources = androidContext().resources,
                onboardingRequestFilter = get(),
            )
        }

        scoped<TermsRepository> {
            JointAccountTermsRepository(networkClientFactory = get(), translations = get())
        }

        scoped<OnboardingRequestFilter> {
            DefaultOnboardingRequestFilter()
        }
    }

    scope<CreateProcessFeature> {
        scoped<CreateProcessApi> {
            // Resolution fails if no Retrofit is bound under this name.
            get<Retrofit>(qualifier = named("ABN_RETROFIT")).create(CreateProcessApi::class.java)
        }
    }

    scope<DataEntryFeatureV2> {

        scoped<NavigationSource<ContactRoute>> {
            // RouteHolder is a single object, so every scope receives the same holder and not a
            // fresh one.
            RouteHolder
        }

        scoped<EventResolver> { QuestionAnalyticsMapper() }

        // The OnboardingDataDomain must be passed as a parameter. Because the instance is scoped,
        // only the parameters from the first resolution are used, and later ones are ignored.
        scoped { (onboardingData: OnboardingDataDomain) ->
            ContactDetailsViewModel(
                onboardingData = onboardingData,
                analyticsTracker = object : AnalyticsTracker<ScreenEvent>(get()) {
                    // Screen events in this flow are dropped on purpose and not sent.
                    override fun track(event: ScreenEvent) {
                        doNothing()
                    }
                },
                navigationTracker = get() as DataEntryEmailPhoneTracker,
            )
        }
        // A mutable copy is handed on, so the caller's list is never the one changed. As above,
        // only the first parameters count within a scope.
        scoped { (searchStrategies: List<Any>) ->
            CountrySearchViewModel(
                searchStrategies = searchStrategies.toMutableList(),
                localPropertiesUseCase = get(),
                tracker = get() as PhoneSearchTracker,
                localeSettings = get(),
            )
        }
        scoped<SearchAdapter<*>> { CountrySearchAdapter() }
    }

    scope<IdentificationFeatureV2> {

        scoped {
            IdentificationRepository(
                getOnboardingRepository = get(),
                putOnboardingRepository = get(),
            )
        }

        //edit identification document functionality
        scoped {
            EditIdDocumentRepository(
                putOnboardingRepository = get(),
            )
        }

    }

    scope<ResidencePermitFeature> {
        scoped<ResidencePermitAnalyticsTracker> {
            ResidencePermitAnalyticsTrackerStub(get() as Analytics)
        }
    }

    scope<JointAccountFeature> {
        //start JOINT group

        scoped<NavigationEvents> {
            LogoutNavigator()
        }

        // ViewModelProvider caches the instance in the owner's ViewModelStore by class, so the
        // factory runs only when that owner has none yet, and later lookups with the same owner
        // return the stored view model. A ViewModelStoreOwner must be passed as a parameter.
        scoped<JointAccountReferenceIdMoreInfoViewModel> { (viewModelStoreOwner: ViewModelStoreOwner) ->
            ViewModelProvider(viewModelStoreOwner, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return JointAccountReferenceIdMoreInfoViewModelImpl() as T
                }
            })[JointAccountReferenceIdMoreInfoViewModelImpl::class.java] as JointAccountReferenceIdMoreInfoViewModel
        }
        //end JOINT group
    }
    // ResponseParser and the StoreProgressRepository below use the same preferences file name, so
    // they share one file. Changing one name without the other splits them.
    scope<REEOrchestrationFeatureV2> {
        scoped {
            ResponseParser(
                getOnboardingRepository = get(),
                onboardingDataStore = androidContext().getSharedPreferences(
                    "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                    Context.MODE_PRIVATE
                ).let(::DkwFlowStore),
            )
        }
        scoped {
            // Koin resolves this at get() time, so the StoreProgressRepository declared further
            // down in this scope is still found.
            OrchestrationProcessSaver(
                flowStateStore = get() as StoreProgressRepository,
            )
        }

        scoped<FeedbackStateDelegate> { FeedbackStateProvider() }

        //todo:maybe these could be moved out
        scoped<StoreProgressRepository> {
            // The editor is created once per scope, and that one editor is kept for the scope's
            // lifetime.
            androidContext().getSharedPreferences(
                "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                Context.MODE_PRIVATE
            ).edit()
                .let(::EditorDkwFlowStore)
        }
    }
}
