/*
 * Registers the address overview screen's dependencies with Koin. The view model receives a screen
 * type at creation and pulls in use cases, all of which read through one shared AddressRepository.
 * The tracker and repository are singletons, so each is built once per container. The use cases,
 * navigator and formatter are factories, so every injection builds a fresh instance.
 */
package util.di7

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.binding.ScreenType
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsAddressOverviewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.address2.AddressFormatter
import util.address3.AddressNavigator
import util.addressanalytics.AddressFlowTracker
import util.addressanalytics.AdobeAddressFlowTracker
import util.addressanalytics.AnalyticsAddressFlowTracker
import util.addressanalytics.CompositeAddressFlowTracker
import util.addressrepo.AddressRepository
import util.addressupdate.GetAddressChangeAllowedCustomerUseCase
import util.addressupdate.GetCountryNameForCountryCodeUseCase
import util.addressupdate.GetUserAddressUseCase
import util.addressupdate.RepresentativeCustomersUseCase
import util.addressupdate.UserAddressOverviewUseCase

// Koin definitions for the settings address overview screen.
internal object SettingsAddressModule {

    /**
     * Built once when the object is initialised, so every getModule call returns this same Module
     * instance.
     */
    private val module: Module = module {

        // One shared tracker bound to the interface, wrapping two delegate trackers that each
        // resolve their own analytics dependency from the container.
        single<AddressFlowTracker> {
            CompositeAddressFlowTracker(
                delegates = listOf(
                    AdobeAddressFlowTracker(
                        analyticsManager = get(),
                    ),
                    AnalyticsAddressFlowTracker(
                        analytics = get(),
                    )
                )
            )
        }

        // Callers must supply the ScreenType as a creation parameter. The "bcNumber" String is
        // converted with toLong, so "123" becomes 123L, while a non-numeric value throws
        // NumberFormatException when the view model is built.
        viewModel<SettingsAddressOverviewViewModel> { (screenType: ScreenType) ->
            SettingsAddressOverviewViewModel(
                analytics = get(),
                sessionBcNumber = get<String>(named("bcNumber")).toLong(),
                settingsAddressOverviewScreenType = screenType,
                getRepresentativeCustomersUseCase = get(),
                getUserAddressForOverviewUseCase = get(),
                getAddressChangeAllowedCustomerUseCase = get(),
            )
        }

        // Single instance, so every use case below shares the same repository.
        single {
            AddressRepository(
                addressDao = get(),
                addressApi = get(),
            )
        }

        factory<UserAddressOverviewUseCase> {
            UserAddressOverviewUseCase(
                getUserAddressUseCase = get(),
            )
        }

        // Koin resolves each get() only when this factory runs, so the country-name use case may
        // be declared further down the module.
        factory<GetUserAddressUseCase> {
            GetUserAddressUseCase(
                addressRepo = get(),
                countryNameUseCase = get(),
            )
        }

        factory<GetAddressChangeAllowedCustomerUseCase> {
            GetAddressChangeAllowedCustomerUseCase(
                addressRepo = get(),
            )
        }

        factory<RepresentativeCustomersUseCase> {
            RepresentativeCustomersUseCase(
                addressRepo = get(),
            )
        }

        factory<GetCountryNameForCountryCodeUseCase> {
            GetCountryNameForCountryCodeUseCase(
                addressRepo = get(),
                languageManager = get(),
            )
        }

        // Resolved only under this qualifier name, with three parameters destructured by position:
        // context, then finishIntent, then closeIntent.
        factory<AddressNavigator>(named("SettingsAddressOverviewFragmentNavigator")) { (
            context: Context,
            finishIntent: Intent,
            closeIntent: Intent
        ) ->
            AddressNavigator(
                context = context,
                finishIntent = finishIntent,
                closeIntent = closeIntent,
            )
        }

        // Stateless construction, so each injection point gets its own formatter.
        factory<AddressFormatter> {
            AddressFormatter()
        }
    }

    fun getModule() = module
}
