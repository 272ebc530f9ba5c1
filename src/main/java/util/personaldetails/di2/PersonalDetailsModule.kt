package util.personaldetails.di2

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.ui.section.OverviewSectionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import util.approvalsummary.AggregatePersonalDetailsApprovalSummaryUseCase
import util.repository.BusinessContactRepository
import util.usecase.GetPersonalDetailsMessageFromEmailUseCase
import util.usecase.StateHolder
import util.arr.LanguageManager
import util.analytics3.PersonalDetailsEventSinkImpl
import util.overviewanalytics.PersonalDetailsOverviewAnalytics
import util.overviewanalytics.PersonalDetailsOverviewSectionAnalytics
import util.analytics3.PersonalDetailsTrackerImpl
import util.overviewapi.PersonalDetailsApiClient
import util.mapping2.CountriesMapper
import util.mapping2.PeriodicDataReviewMapper
import util.mapping2.SubjectBusinessContactsMapper
import util.personaldetails2.PersonalDetailsRepository
import util.personaldetails2.PersonalDetailsRepositoryImpl
import util.overviewui.PersonalDetailsOverviewViewModel
import util.personaldetails4.ActionLabelResolver
import util.personaldetails4.ActionSectionFactory
import util.personaldetails4.AddressSectionFactory
import util.personaldetails4.AggregatePersonalDetailsUseCase
import util.personaldetails4.BusinessContactAddressMapper
import util.personaldetails4.BusinessContactEmailMapper
import util.personaldetails4.BusinessContactNormalizer
import util.personaldetails4.EmailSectionFactory
import util.personaldetails4.GetPdrStateUseCase
import util.personaldetails4.IdvEditabilityChecker
import util.personaldetails4.LoadPersonalDetailsUseCase
import util.personaldetails4.PdrStatusChecker
import util.personaldetails4.PersonalDataNormalizer
import util.personaldetails4.PersonalDetailsLabelResolver
import util.personaldetails4.PersonalDetailsSectionBuilder
import util.personaldetails4.PersonalDetailsSectionBuilder2
import util.personaldetails4.PersonalDetailsSectionsUseCase
import util.personaldetails4.PhoneNumberNormalizer
import util.personaldetails4.PhoneNumberSectionBuilder
import util.personaldetails4.PreferredNameNormalizer
import util.personaldetails4.PreferredNameSectionBuilder
import util.personaldetails4.SsoPreferredNameProvider
import util.personaldetails4.TaxDataNormalizer
import util.personaldetails4.TaxDataSectionBuilder
import util.personaldetails4.VerificationVisibilityChecker
import util.pdranalytics.PeriodicDataReviewAnalytics
import util.network.DeviceSessionService

object PersonalDetailsModule {
    /**
     * Built once when the object is first accessed. getModule then always returns this same
     * instance.
     */
    private val module =
        module {
            factory<PersonalDetailsOverviewAnalytics> { PersonalDetailsTrackerImpl(get()) }
            factory<PersonalDetailsOverviewSectionAnalytics> {
                PersonalDetailsEventSinkImpl(
                    get(),
                )
            }
            factory<PersonalDetailsApiClient> {
                // The qualifier must match the name under which a Retrofit instance is registered
                // elsewhere. An unqualified get<Retrofit>() would not resolve the same definition.
                get<Retrofit>(named("ABN_RETROFIT")).create(PersonalDetailsApiClient::class.java)
            }
            // The three mappers are built directly rather than resolved, so overriding them in
            // another module has no effect here.
            factory<PersonalDetailsRepository> {
                PersonalDetailsRepositoryImpl(
                    get(),
                    get(),
                    SubjectBusinessContactsMapper(),
                    CountriesMapper(),
                    PeriodicDataReviewMapper(),
                )
            }
            // This is a factory, so every resolution rebuilds the whole graph below, including a
            // fresh StateHolder. Normalizer state is therefore never shared between two consumers
            // of this use case.
            factory<AggregatePersonalDetailsUseCase> {
                val labelResolver = PersonalDetailsLabelResolver(get())
                val getPdrStateUseCase = GetPdrStateUseCase(get(), get())
                val businessContactNormalizer =
                    BusinessContactNormalizer(
                        PersonalDataNormalizer(StateHolder()),
                        PreferredNameNormalizer(),
                        PhoneNumberNormalizer(),
                        BusinessContactEmailMapper(),
                        BusinessContactAddressMapper(),
                        TaxDataNormalizer(),
                    )
                val repository = get<PersonalDetailsRepository>()
                val languageManager = get<LanguageManager>()
                val sessionManager = get<DeviceSessionService>()
                // The business contact repository lives in the personal data scope, not in the root scope.
                val businessContactsRepository =
                    getScope("PERSONAL_DATA_SCOPE_ID").get<BusinessContactRepository>()
                // Koin's getScope throws when no scope with that id is open. Resolving this use
                // case therefore only succeeds while the personal data scope exists.
                val loadPersonalDetailsUseCase =
                    LoadPersonalDetailsUseCase(
                        languageManager,
                        getPdrStateUseCase,
                        businessContactNormalizer,
                        sessionManager,
                        repository,
                        businessContactsRepository,
                    )
                // This instance is reused by taxDataSectionBuilder, so the action section and the
                // tax section share one label resolver.
                val actionSectionFactory = ActionSectionFactory(labelResolver)
                val phoneNumberSectionBuilder = PhoneNumberSectionBuilder(get())
                val personalDetailsSectionBuilder =
                    PersonalDetailsSectionBuilder(
                        ActionLabelResolver(),
                        PersonalDetailsSectionBuilder2(),
                        VerificationVisibilityChecker(),
                    )
                val preferredNameSectionBuilder = PreferredNameSectionBuilder(SsoPreferredNameProvider(get()))
                val addressSectionFactory = AddressSectionFactory(get())
                val emailSectionFactory = EmailSectionFactory(GetPersonalDetailsMessageFromEmailUseCase())
                val taxDataSectionBuilder = TaxDataSectionBuilder(actionSectionFactory, get())
                // Arguments are positional. Swapping two collaborators of the same type would
                // compile and silently change which checker or builder runs.
                AggregatePersonalDetailsUseCase(
                    loadPersonalDetailsUseCase,
                    PersonalDetailsSectionsUseCase(
                        personalDetailsSectionBuilder,
                        preferredNameSectionBuilder,
                        phoneNumberSectionBuilder,
                        emailSectionFactory,
                        addressSectionFactory,
                        taxDataSectionBuilder,
                    ),
                    get<AggregatePersonalDetailsApprovalSummaryUseCase>(),
                    PdrStatusChecker(),
                    IdvEditabilityChecker(),
                )
            }
            // Koin keeps this view model in the owner's ViewModelStore, so the use case factory is
            // resolved once per view model, not on every recomposition or rotation.
            viewModel {
                PersonalDetailsOverviewViewModel(
                    get<AggregatePersonalDetailsUseCase>(),
                    get<PersonalDetailsOverviewAnalytics>(),
                    get<PeriodicDataReviewAnalytics>(),
                )
            }
            viewModel {
                OverviewSectionViewModel(
                    get<PersonalDetailsOverviewSectionAnalytics>(),
                )
            }
        }

    fun getModule(): Module = module
}
