package util.phone.di

import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ChangePhoneNumberSigningNavigator
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.PhoneContactOptionBlocks
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.PhoneNumberViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.definition.Kind
import util.countryselector.FindCurrentCountryUseCase
import util.usecase.GetPersonalDetailsMessageFromPhoneNumberUseCase
import util.phoneanalytics.ChangePhoneNumberAnalytics
import util.phonetracking.PhoneNumberAnalyticsImpl
import util.phoneapi.PhoneNumberApi
import util.phonemodel.PhoneNumber
import util.phone.repository.PhoneNumberRepository
import util.phone.validation.DecoratePhoneNumberUseCase
import util.phone.validation.PhoneNumberChangeChecker
import util.phone.validation.PhoneNumberValidator
import util.phoneusecases.RequestSavePhoneNumbersUseCase
import util.phone.validation.ValidatePhoneNumbers
import util.network.DeviceRegistryService
import org.koin.androidx.viewmodel.dsl.setIsViewModel

/**
 * Every binding below uses Kind.Factory, so each lookup builds a new instance and nothing is
 * shared between callers.
 */
object PhoneModuleDefinition {
    fun defineModule(module: org.koin.core.module.Module) {
        val analyticsScope = module.rootScope
        val analyticsOptions = module.makeOptions(false)
        analyticsScope.save(
            org.koin.core.definition.BeanDefinition<ChangePhoneNumberAnalytics>(
                analyticsScope, ChangePhoneNumberAnalytics::class, null,
                {
                    // The analytics interface is bound to PhoneNumberAnalyticsImpl, which needs
                    // Analytics to be registered elsewhere.
                    PhoneNumberAnalyticsImpl(get<Analytics>())
                },
                Kind.Factory, emptyList(), analyticsOptions
            )
        )

        val apiScope = module.rootScope
        val apiOptions = module.makeOptions(false)
        apiScope.save(
            org.koin.core.definition.BeanDefinition<PhoneNumberApi>(
                apiScope, PhoneNumberApi::class, null,
                {
                    // This resolves the Retrofit bound under the "ABN_RETROFIT" qualifier, not
                    // an unqualified one, so renaming that qualifier breaks this lookup.
                    get<retrofit2.Retrofit>(org.koin.core.qualifier.named("ABN_RETROFIT"))
                        .create(PhoneNumberApi::class.java)
                },
                Kind.Factory, emptyList(), apiOptions
            )
        )

        val navigatorScope = module.rootScope
        val navigatorOptions = module.makeOptions(false)
        navigatorScope.save(
            org.koin.core.definition.BeanDefinition<ChangePhoneNumberSigningNavigator>(
                navigatorScope, ChangePhoneNumberSigningNavigator::class, null,
                {
                    ChangePhoneNumberSigningNavigator()
                },
                Kind.Factory, emptyList(), navigatorOptions
            )
        )

        val repositoryScope = module.rootScope
        val repositoryOptions = module.makeOptions(false)
        repositoryScope.save(
            org.koin.core.definition.BeanDefinition<PhoneNumberRepository>(
                repositoryScope, PhoneNumberRepository::class, null,
                {
                    // The API is itself a factory binding, so each repository gets its own
                    // PhoneNumberApi instance.
                    PhoneNumberRepository(get<PhoneNumberApi>())
                },
                Kind.Factory, emptyList(), repositoryOptions
            )
        )

        val saveScope = module.rootScope
        val saveOptions = module.makeOptions(false)
        saveScope.save(
            org.koin.core.definition.BeanDefinition<RequestSavePhoneNumbersUseCase>(
                saveScope, RequestSavePhoneNumbersUseCase::class, null,
                {
                    // The repository and DeviceRegistryService are both resolved when this use case is
                    // created, so both must be registered.
                    RequestSavePhoneNumbersUseCase(
                        get<PhoneNumberRepository>(),
                        get<DeviceRegistryService>()
                    )
                },
                Kind.Factory, emptyList(), saveOptions
            )
        )

        val viewModelScope = module.rootScope
        val viewModelOptions = module.makeOptions(false)
        val viewModelDefinition = org.koin.core.definition.BeanDefinition<PhoneNumberViewModel>(
            viewModelScope, PhoneNumberViewModel::class, null,
            { params ->
                // The view model is created with two phone numbers and a text passed in as parameters.
                val firstPhoneNumber: PhoneNumber = params.component1()
                val secondPhoneNumber: PhoneNumber = params.component2()
                val title: String = params.component3()
                // One PhoneContactOptionBlocks instance is handed to both ValidatePhoneNumbers and
                // the view model, so both work on the same blocks.
                val contactOptionBlocks = PhoneContactOptionBlocks()
                // The validator chain is built inline and not registered, so only this view model
                // can use it.
                val validatePhoneNumbers = ValidatePhoneNumbers(
                    contactOptionBlocks,
                    get<PhoneNumberRepository>(),
                    PhoneNumberValidator(
                        get<GetPersonalDetailsMessageFromPhoneNumberUseCase>()
                    )
                )
                // The two numbers go in as one Pair, in the order they were read.
                PhoneNumberViewModel(
                    Pair(firstPhoneNumber, secondPhoneNumber),
                    title,
                    contactOptionBlocks,
                    validatePhoneNumbers,
                    get<RequestSavePhoneNumbersUseCase>(),
                    PhoneNumberChangeChecker(),
                    DecoratePhoneNumberUseCase(get<FindCurrentCountryUseCase>()),
                    get<ChangePhoneNumberAnalytics>()
                )
            },
            Kind.Factory, emptyList(), viewModelOptions
        )
        // The definition is kept in a variable so the same object can be registered and then
        // marked below.
        viewModelScope.save(viewModelDefinition)
        // Marks the definition as a view model.
        viewModelDefinition.setIsViewModel()
    }
}
