package util.phone.di

import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.ChangePhoneNumberSigningNavigator
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.PhoneContactOptionBlocks
import com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui.PhoneNumberViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import org.koin.core.definition.Kind
import util.countryselector.FindCurrentCountryUseCase
import util.personaldetails.GetPersonalDetailsMessageFromPhoneNumberUseCase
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
import util.signing.SigningManager

/**
 * Every binding below uses Kind.Factory, so each lookup builds a new instance and nothing is
 * shared between callers.
 */
object PhoneModuleDefinition {
    fun defineModule(module: util.bfh.a) {
        val analyticsScope = module.a()
        val analyticsOptions = module.a(false)
        analyticsScope.a(
            org.koin.core.definition.a<ChangePhoneNumberAnalytics>(
                analyticsScope, ChangePhoneNumberAnalytics::class, null,
                {
                    // The analytics interface is bound to PhoneNumberAnalyticsImpl, which needs
                    // Analytics to be registered elsewhere.
                    PhoneNumberAnalyticsImpl(b<Analytics>(Analytics::class, null, null))
                },
                Kind.Factory, emptyList(), analyticsOptions
            )
        )

        val apiScope = module.a()
        val apiOptions = module.a(false)
        apiScope.a(
            org.koin.core.definition.a<PhoneNumberApi>(
                apiScope, PhoneNumberApi::class, null,
                {
                    // This resolves the Retrofit bound under the "ABN_RETROFIT" qualifier, not
                    // an unqualified one, so renaming that qualifier breaks this lookup.
                    b<retrofit2.Retrofit>(retrofit2.Retrofit::class, util.bfj.b.a("ABN_RETROFIT"), null)
                        .create(PhoneNumberApi::class.java)
                },
                Kind.Factory, emptyList(), apiOptions
            )
        )

        val navigatorScope = module.a()
        val navigatorOptions = module.a(false)
        navigatorScope.a(
            org.koin.core.definition.a<ChangePhoneNumberSigningNavigator>(
                navigatorScope, ChangePhoneNumberSigningNavigator::class, null,
                {
                    ChangePhoneNumberSigningNavigator()
                },
                Kind.Factory, emptyList(), navigatorOptions
            )
        )

        val repositoryScope = module.a()
        val repositoryOptions = module.a(false)
        repositoryScope.a(
            org.koin.core.definition.a<PhoneNumberRepository>(
                repositoryScope, PhoneNumberRepository::class, null,
                {
                    // The API is itself a factory binding, so each repository gets its own
                    // PhoneNumberApi instance.
                    PhoneNumberRepository(b<PhoneNumberApi>(PhoneNumberApi::class, null, null))
                },
                Kind.Factory, emptyList(), repositoryOptions
            )
        )

        val saveScope = module.a()
        val saveOptions = module.a(false)
        saveScope.a(
            org.koin.core.definition.a<RequestSavePhoneNumbersUseCase>(
                saveScope, RequestSavePhoneNumbersUseCase::class, null,
                {
                    // The repository and SigningManager are both resolved when this use case is
                    // created, so both must be registered.
                    RequestSavePhoneNumbersUseCase(
                        b<PhoneNumberRepository>(PhoneNumberRepository::class, null, null),
                        b<SigningManager>(SigningManager::class, null, null)
                    )
                },
                Kind.Factory, emptyList(), saveOptions
            )
        )

        val viewModelScope = module.a()
        val viewModelOptions = module.a(false)
        val viewModelDefinition = org.koin.core.definition.a<PhoneNumberViewModel>(
            viewModelScope, PhoneNumberViewModel::class, null,
            { params ->
                // The view model is created with two phone numbers and a text passed in as parameters.
                val firstPhoneNumber: PhoneNumber = params.a()
                val secondPhoneNumber: PhoneNumber = params.b()
                val title: String = params.c()
                // One PhoneContactOptionBlocks instance is handed to both ValidatePhoneNumbers and
                // the view model, so both work on the same blocks.
                val contactOptionBlocks = PhoneContactOptionBlocks()
                // The validator chain is built inline and not registered, so only this view model
                // can use it.
                val validatePhoneNumbers = ValidatePhoneNumbers(
                    contactOptionBlocks,
                    b<PhoneNumberRepository>(PhoneNumberRepository::class, null, null),
                    PhoneNumberValidator(
                        b<GetPersonalDetailsMessageFromPhoneNumberUseCase>(
                            GetPersonalDetailsMessageFromPhoneNumberUseCase::class, null, null
                        )
                    )
                )
                // The two numbers go in as one Pair, in the order they were read.
                PhoneNumberViewModel(
                    Pair(firstPhoneNumber, secondPhoneNumber),
                    title,
                    contactOptionBlocks,
                    validatePhoneNumbers,
                    b<RequestSavePhoneNumbersUseCase>(RequestSavePhoneNumbersUseCase::class, null, null),
                    PhoneNumberChangeChecker(),
                    DecoratePhoneNumberUseCase(b<FindCurrentCountryUseCase>(FindCurrentCountryUseCase::class, null, null)),
                    b<ChangePhoneNumberAnalytics>(ChangePhoneNumberAnalytics::class, null, null)
                )
            },
            Kind.Factory, emptyList(), viewModelOptions
        )
        // The definition is kept in a variable so the same object can be registered and then
        // marked below.
        viewModelScope.a(viewModelDefinition)
        // Marks the definition as a view model.
        util.bez.a.a(viewModelDefinition)
    }
}
