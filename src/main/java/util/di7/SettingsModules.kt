/*
 * Declares one Koin module for debit card reissue, blocking, card details and address change,
 * exposed through getModule. Each tracker interface resolves to a composite built over a fixed
 * two-element list, and each member gets its one dependency from get. Definitions that need a
 * runtime value, such as a Fragment, FragmentActivity, DebitCard or intention, take it as a
 * destructured parameter that the caller supplies with parametersOf. Two contracts are not plain
 * instances: they fetch a view model from the fragment's ViewModel store through ViewModelFactory.
 */
package util.di7

import android.content.Context
import util.changeaddress.viewmodel.ReviewAddressViewModel
import util.changeaddress.viewmodel.ReviewAddressViewModelImpl
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.ChangeAddressIntention
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardRequestUseCase
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.SettingsDebitCardDialog
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.DebitCardBlockViewModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.DebitCardReissueViewModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsChangeAddressViewModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsDebitCardViewModel
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.DebitCardDetailsViewModel
import util.cardreissueanalytics.AnalyticsReissueConfirmationTracker
import util.cardreissueanalytics.CompositeReissueConfirmationTracker
import util.cardreissueanalytics.ManagerReissueConfirmationTracker
import util.cardreissueanalytics.ReissueConfirmationTracker
import util.changeaddress.viewmodel.DebitCardReissueNavigator
import util.changeaddress.viewmodel.ReissueResultNavigator
import util.changeaddress.viewmodel.ReissueResultNavigatorImpl
import util.changeaddress.viewmodel.ReissueViewModel
import util.changeaddress.viewmodel.ReissueViewModelImpl
import util.changeaddress.viewmodel.SettingsRouteSource
import util.settingsmodel.CardDetailsContract
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsReissueAddressViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import util.settingsmodel.CardSettingsContract
import util.viewmodel3.ViewModelFactory
import util.cardreissueanalytics.AnalyticsReissueVerifyTracker
import util.cardreissueanalytics.CompositeReissueVerifyTracker
import util.cardreissueanalytics.ManagerReissueVerifyTracker
import util.cardreissueanalytics.ReissueVerifyTracker
import org.koin.core.module.Module
import org.koin.dsl.module
import util.addressanalytics.AdobeAddressTracker
import util.addressanalytics.AddressTracker
import util.addressanalytics.AnalyticsAddressTracker
import util.addressanalytics.CompositeAddressTracker
import util.addressupdate.AppToWebChangeAddressUseCase
import util.addressupdate.FetchCompleteAddressUseCase
import util.cardreissueanalytics.AnalyticsReissueCostTracker
import util.cardreissueanalytics.AnalyticsReissueTracker
import util.cardreissueanalytics.CardReissueEventSender
import util.cardreissueanalytics.CardReissueEvents
import util.cardreissueanalytics.CardReissueScreenTracker
import util.cardreissueanalytics.CompositeCardReissueEvents
import util.cardreissueanalytics.CompositeReissueCostTracker
import util.cardreissueanalytics.CompositeReissueTracker
import util.cardreissueanalytics.ManagerReissueCostTracker
import util.cardreissueanalytics.ManagerReissueTracker
import util.cardreissueanalytics.ReissueCostTracker
import util.cardreissueanalytics.ReissueTracker

/**
 * The debit card reissue and change address screens: each tracker sends to the state tracker and to
 * analytics; the view models take the screen's arguments as parameters.
 */
object SettingsModules {

    /**
     * Built once with the object; each resolution of a factory definition in it creates a new
     * instance.
     */
    private val module: Module = module {
        // Each composite lists the manager tracker before the analytics one, or the screen tracker
        // before the event sender, which fixes the order of the members in its list.
        factory<ReissueTracker> { CompositeReissueTracker(listOf(ManagerReissueTracker(get()), AnalyticsReissueTracker(get()))) }
        factory<CardReissueEvents> { CompositeCardReissueEvents(listOf(CardReissueScreenTracker(get()), CardReissueEventSender(get()))) }
        factory<ReissueCostTracker> { CompositeReissueCostTracker(listOf(ManagerReissueCostTracker(get()), AnalyticsReissueCostTracker(get()))) }
        factory<ReissueVerifyTracker> { CompositeReissueVerifyTracker(listOf(ManagerReissueVerifyTracker(get()), AnalyticsReissueVerifyTracker(get()))) }
        // Unlike the other composites, the address tracker pairs an Adobe tracker with the
        // analytics tracker.
        factory<AddressTracker> { CompositeAddressTracker(listOf(AdobeAddressTracker(get()), AnalyticsAddressTracker(get()))) }
        factory { DebitCardRequestUseCase(get()) }
        factory<ReissueConfirmationTracker> { CompositeReissueConfirmationTracker(listOf(ManagerReissueConfirmationTracker(get()), AnalyticsReissueConfirmationTracker(get()))) }
        // A new DebitCardDetailsViewModel is constructed on every resolution. ViewModelProviders
        // returns the one already stored for owner if there is one, so the freshly built instance
        // is then unused and the stored instance keeps its state.
        factory<CardDetailsContract> { (owner: Fragment) ->
            ViewModelProviders.of(owner, ViewModelFactory(DebitCardDetailsViewModel(get()))).get(DebitCardDetailsViewModel::class.java)
        }
        // These factories take a parameter, so resolving them without passing the activity through
        // parametersOf fails.
        factory<SettingsRouteSource> { (activity: FragmentActivity) -> DebitCardReissueNavigator(activity) }
        factory<ReissueResultNavigator> { (activity: FragmentActivity) -> ReissueResultNavigatorImpl(activity) }
        factory<ReissueViewModel> { (activity: FragmentActivity) -> ReissueViewModelImpl(activity) }

        // The parameters are positional: the DebitCard goes first and the Boolean second, matching
        // the destructuring order.
        viewModel { (debitCard: DebitCard, hasNewAddress: Boolean) ->
            DebitCardBlockViewModel(get(), debitCard, get(), hasNewAddress)
        }
        // Only the DebitCard is supplied by the caller; the other three dependencies are resolved
        // by type.
        viewModel { (debitCard: DebitCard) -> DebitCardReissueViewModel(get(), get(), get(), debitCard) }
        viewModel { (screen: SettingsDebitCardDialog) -> SettingsDebitCardViewModel(get(), screen) }
        // The two use cases are built inline rather than resolved, so each view model gets its own
        // instances, and the intention is the only value the caller supplies.
        viewModel { (intention: ChangeAddressIntention) ->
            SettingsChangeAddressViewModel(get(), AppToWebChangeAddressUseCase(get()), FetchCompleteAddressUseCase(get(), get()), intention)
        }
        // Receives its Context from the caller rather than from androidContext.
        factory<ReviewAddressViewModel> { (context: Context) -> ReviewAddressViewModelImpl(context) }
        // Kept in the fragment's ViewModel store; the BC number is the session's, as for the debit card list.
        factory<CardSettingsContract> { (owner: Fragment) ->
            ViewModelProviders.of(owner, ViewModelFactory(SettingsReissueAddressViewModel(get(), get(), get(), get(named("bcNumber")))))
                .get(SettingsReissueAddressViewModel::class.java)
        }
    }

    /**
     * Returns the single Module built above on every call.
     */
    fun getModule(): Module = module
}
