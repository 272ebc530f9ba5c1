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
import util.addressanalytics.AdobeAddressFlowTracker
import util.addressanalytics.AnalyticsAddressFlowTracker
import util.addressanalytics.CompositeAddressFlowTracker
import util.addresstracking.SettingsAddressOverviewAnalyticsTracker
import util.addressupdate.GetAddressChangeAllowedCustomerUseCase
import util.addressupdate.GetCountryNameForCountryCodeUseCase
import util.addressupdate.GetRepresentativeCustomersUseCase
import util.addressupdate.GetUserAddressForOverviewUseCase
import util.addressupdate.GetUserAddressUseCase

// Koin definitions for the settings address overview screen.
internal object SettingsAddressModule {

    private val module: Module = module {

        // Declared as a single, so one composite holding both trackers is shared by every screen
        // that injects this type.
        single<SettingsAddressOverviewAnalyticsTracker> {
            CompositeAddressFlowTracker(
                trackers = listOf(
                    AdobeAddressFlowTracker(
                        stateTracker = get(),
                    ),
                    AnalyticsAddressFlowTracker(
                        analytics = get(),
                    )
                )
            )
        }

        // The screen type comes from the caller's parameters and is not resolved from the graph.
        // The account number is read from the "bcNumber" string on every creation, and toLong()
        // throws if that string is not numeric.
        viewModel<SettingsAddressOverviewViewModel> { (screenType: ScreenType) ->
            SettingsAddressOverviewViewModel(
                addressFlowTracker = get(),
                bcNumber = get<String>(named("bcNumber")).toLong(),
                screenType = screenType,
                getRepresentativeCustomersUseCase = get(),
                userAddressDetailsUseCase = get(),
                getAddressChangeAllowedUserUseCase = get(),
            )
        }

        // Factories build a new use case on each lookup, so none of them keeps state between
        // screens.
        factory<GetUserAddressForOverviewUseCase> {
            GetUserAddressForOverviewUseCase(
                getUserAddressUseCase = get(),
            )
        }

        factory<GetUserAddressUseCase> {
            GetUserAddressUseCase(
                addressRepository = get(),
                getCountryNameForCountryCodeUseCase = get(),
            )
        }

        factory<GetAddressChangeAllowedCustomerUseCase> {
            GetAddressChangeAllowedCustomerUseCase(
                addressRepository = get(),
            )
        }

        factory<GetRepresentativeCustomersUseCase> {
            GetRepresentativeCustomersUseCase(
                addressRepository = get(),
            )
        }

        factory<GetCountryNameForCountryCodeUseCase> {
            GetCountryNameForCountryCodeUseCase(
                addressRepository = get(),
                localeSettings = get(),
            )
        }

        // Callers must use this qualifier and pass three parameters in this order: Context, then
        // the finish intent, then the close intent. Koin matches them by position, so swapping the
        // two intents is not detected.
        factory<AddressNavigator>(named("SettingsAddressOverviewFragmentNavigator")) { (
            activityConfigIntentProvider: Context,
            finishIntent: Intent?,
            closeIntent: Intent?
        ) ->
            AddressNavigator(
                activityConfigIntentProvider = activityConfigIntentProvider,
                finishIntent = finishIntent,
                closeIntent = closeIntent,
            )
        }

        factory<AddressFormatter> {
            AddressFormatter()
        }
    }

    fun getModule() = module
}
