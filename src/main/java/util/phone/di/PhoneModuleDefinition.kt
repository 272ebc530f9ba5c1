/*
 * Registers the phone-number change feature with Koin by saving bean definitions straight into the
 * module's root scope. Every binding is a factory, so each lookup builds a fresh object. The
 * bindings feed one another: PhoneApi goes into PhoneNumberRepository, which goes into
 * RequestSavePhoneNumbers, and that goes into ChangePhoneNumberViewModel along with
 * PhoneNumberAnalytics. Analytics, the named Retrofit, DeviceRegistryService and the two other use
 * cases are not bound here, so other loaded modules must supply them.
 */
package util.phone.di

import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ChangePhoneNumberSigningNavigator
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ValidationStateHolder
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ChangePhoneNumberViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.definition.Kind
import util.usecase.FindCurrentCountryUseCase
import util.usecase.GetPersonalDetailsMessageFromPhoneNumberUseCase
import util.phonetracking.PhoneNumberAnalytics
import util.phonetracking.PhoneNumberAnalyticsImpl
import util.phoneapi.PhoneApi
import util.phonemodels.ChangePhoneNumberModel
import util.phone.repository.PhoneNumberRepository
import util.phone.validation.DecoratePhoneNumberUseCase
import util.phone.validation.PhoneNumberChangeChecker
import util.phone.validation.PhoneNumberValidator
import util.phone.validation.RequestSavePhoneNumbers
import util.phone.validation.ValidatePhoneNumbers
import util.network.DeviceRegistryService
import org.koin.androidx.viewmodel.dsl.setIsViewModel

object PhoneModuleDefinition {
    /**
     * Each block below repeats the same steps: take the root scope, build options from the false
     * flag, and save a definition with no qualifier and an empty secondary-type list, so it can be
     * looked up only by its own declared class.
     */
    fun defineModule(module: org.koin.core.module.Module) {
        val analyticsScope = module.rootScope
        val analyticsOptions = module.makeOptions(false)
        analyticsScope.save(
            org.koin.core.definition.BeanDefinition<PhoneNumberAnalytics>(
                analyticsScope, PhoneNumberAnalytics::class, null,
                {
                    // Analytics is resolved each time this factory runs, so a missing Analytics
                    // binding shows up when PhoneNumberAnalytics is requested, not when the module
                    // loads.
                    PhoneNumberAnalyticsImpl(get<Analytics>())
                },
                Kind.Factory, emptyList(), analyticsOptions
            )
        )

        val apiScope = module.rootScope
        val apiOptions = module.makeOptions(false)
        apiScope.save(
            org.koin.core.definition.BeanDefinition<PhoneApi>(
                apiScope, PhoneApi::class, null,
                {
                    // This resolves the Retrofit bound under the "ABN_RETROFIT" qualifier, not
                    // an unqualified one, so renaming that qualifier breaks this lookup.
                    get<retrofit2.Retrofit>(org.koin.core.qualifier.named("ABN_RETROFIT"))
                        .create(PhoneApi::class.java)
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
                    // The navigator takes no dependencies, so each lookup simply gets a new,
                    // independent instance.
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
                    // PhoneApi instance.
                    PhoneNumberRepository(get<PhoneApi>())
                },
                Kind.Factory, emptyList(), repositoryOptions
            )
        )

        val saveScope = module.rootScope
        val saveOptions = module.makeOptions(false)
        saveScope.save(
            org.koin.core.definition.BeanDefinition<RequestSavePhoneNumbers>(
                saveScope, RequestSavePhoneNumbers::class, null,
                {
                    // The repository and DeviceRegistryService are both resolved when this use case is
                    // created, so both must be registered.
                    RequestSavePhoneNumbers(
                        get<PhoneNumberRepository>(),
                        get<DeviceRegistryService>()
                    )
                },
                Kind.Factory, emptyList(), saveOptions
            )
        )

        // Unlike the other definitions, this one is kept in a local so that it can still be
        // flagged as a view model after it is saved.
        val viewModelScope = module.rootScope
        val viewModelOptions = module.makeOptions(false)
        val viewModelDefinition = org.koin.core.definition.BeanDefinition<ChangePhoneNumberViewModel>(
            viewModelScope, ChangePhoneNumberViewModel::class, null,
            { params ->
                // The view model is created with two phone numbers and the BC number passed in as parameters.
                val firstPhoneNumber: ChangePhoneNumberModel = params.component1()
                // Parameters are read by position, so the caller must pass the first model, then
                // the second model, then the BC number string; a missing value or a wrong type
                // fails here at the typed assignments.
                val secondPhoneNumber: ChangePhoneNumberModel = params.component2()
                val bcNumber: String = params.component3()
                // One ValidationStateHolder instance is handed to both ValidatePhoneNumbers and
                // the view model, so both work on the same blocks.
                val contactOptionBlocks = ValidationStateHolder()
                // PhoneNumberValidator is constructed inline rather than resolved, so it has no
                // binding of its own and is never shared outside this view model graph.
                val validatePhoneNumbers = ValidatePhoneNumbers(
                    contactOptionBlocks,
                    get<PhoneNumberRepository>(),
                    PhoneNumberValidator(
                        get<GetPersonalDetailsMessageFromPhoneNumberUseCase>()
                    )
                )
                // The Pair keeps the two numbers in the order they were passed.
                // PhoneNumberChangeChecker and DecoratePhoneNumberUseCase are also built inline,
                // while RequestSavePhoneNumbers and PhoneNumberAnalytics come from the factories
                // above, so each view model receives fresh instances of them.
                ChangePhoneNumberViewModel(
                    Pair(firstPhoneNumber, secondPhoneNumber),
                    bcNumber,
                    contactOptionBlocks,
                    validatePhoneNumbers,
                    get<RequestSavePhoneNumbers>(),
                    PhoneNumberChangeChecker(),
                    DecoratePhoneNumberUseCase(get<FindCurrentCountryUseCase>()),
                    get<PhoneNumberAnalytics>()
                )
            },
            Kind.Factory, emptyList(), viewModelOptions
        )
        viewModelScope.save(viewModelDefinition)
        // Marks the definition as a view model.
        viewModelDefinition.setIsViewModel()
    }
}
