/*
 * Declares the login flow's Koin definitions and exposes them as a one-element list of modules.
 * Activity-bound entries take a FragmentActivity or ViewModelStoreOwner as a parameter and return
 * a view model held in that owner's ViewModelStore, so lookups with the same owner share one
 * instance. Entries declared with single keep one instance for the container's lifetime, factory
 * entries build a new object per lookup, and viewModel entries let Koin scope the instance to the
 * requesting owner. Several entries resolve collaborators by qualifier name, so those names must
 * match the names they were registered under.
 */
package util.login.di

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.login.ui.FingerprintPresenter
import com.calrinor.nl.mobile.payments.modules.login.ui.FingerprintViewModel
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragmentViewModelImpl
import com.calrinor.nl.mobile.payments.modules.login.ui.LoginViewModel
import com.calrinor.nl.mobile.payments.modules.login.ui.PasscodeDataSource
import com.calrinor.nl.mobile.payments.modules.login.ui.PasscodeViewModel
import com.calrinor.nl.mobile.payments.modules.login.ui.ProfileHolder
import com.calrinor.nl.mobile.payments.modules.login.ui.ProfileNavigator
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderViewModel
import com.calrinor.nl.mobile.payments.modules.login.ui.profileheader.ProfileHeaderViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AnalyticsTracker
import com.calrinor.nl.mobile.payments.shared.ui.fragment.AnalyticsTrackerImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import util.analytics.LoginAnalytics
import util.analytics.LoginAnalyticsContract
import util.devicebinding.DeviceBindingLauncher
import util.devicebinding.TealiumTracker
import util.afn.PersonalizedLoginAnalytics
import util.afn.PersonalizedLoginAnalyticsTrackerImpl
import util.personalizedlogin.PersonalizedLoginProfileComponentViewModel
import util.tooltip.PersonalizedLoginTooltipUseCase
import util.tooltip.PersonalizedLoginTooltipUseCaseImpl
import util.profiles.ProfilesViewModel
import util.profilecontract.ProfileListContract
import util.profilecontract.ProfileSelectionContract
import util.profile.ProfileListViewModel
import util.profile.ProfileSelectionViewModel
import util.notifications.NotificationDataSource
import util.themeapi.ThemeSource
import util.themeimpl.ThemeRepository
import util.login.LottieLoginRepository
import util.tooltip.repository.SharedPreferencesTooltipRepository
import util.viewmodel3.ViewModelFactory

object LoginModules {
    val modules = listOf(
        module {
            // The caller must pass the activity as a parameter. FingerprintViewModel and its three
            // injected dependencies are constructed every time this runs. The provider then
            // returns the instance already in the activity's store, and asks the factory only when
            // none is stored.
            factory<FingerprintPresenter> { (activity: FragmentActivity) ->
                ViewModelProviders.of(
                    activity,
                    ViewModelFactory(FingerprintViewModel(androidContext(), get(), get(), get()))
                ).get(FingerprintViewModel::class.java)
            }

            // Same pattern as the fingerprint entry. The registration type is PasscodeDataSource,
            // but the store key is PasscodeViewModel's class, so every lookup with the same
            // activity gets the same stored instance.
            factory<PasscodeDataSource> { (activity: FragmentActivity) ->
                ViewModelProviders.of(
                    activity,
                    ViewModelFactory(PasscodeViewModel(androidContext(), get(), get(), get()))
                ).get(PasscodeViewModel::class.java)
            }

            // Each get() is resolved by the type of the constructor parameter it fills, so each of
            // those types must have a definition when this runs. The whole argument list is built
            // on every lookup, even when the activity's store already holds the view model.
            factory<LoginViewModel> { (activity: FragmentActivity) ->
                ViewModelProviders.of(
                    activity,
                    ViewModelFactory(
                        LoginFragmentViewModelImpl(
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            get(),
                            androidContext(),
                            get(),
                            get(),
                        )
                    )
                ).get(LoginFragmentViewModelImpl::class.java)
            }

            factory {
                ProfileHolder(get())
            }

            factory<AnalyticsTracker> {
                AnalyticsTrackerImpl(get(), get(), get())
            }

            factory<ThemeSource> {
                ThemeRepository(get())
            }

            // One shared instance for the container's lifetime. The third argument is looked up by
            // qualifier name, so a definition registered under exactly that name is required.
            single<NotificationDataSource> {
                LottieLoginRepository(get(), get(), get(named("lottie_data_disk_manager")))
            }

            // TealiumTracker is constructed here directly rather than resolved from the container,
            // so each view model gets its own tracker.
            viewModel<ProfileHeaderViewModel> {
                ProfileHeaderViewModelImpl(
                    profilesManager = get(),
                    logoManager = get(named("DEFAULT_LOGO_MANAGER")),
                    resetTealiumVisitorIdUseCase = TealiumTracker(get())
                )
            }

            // Unlike the activity entries above, the get() calls inside create run only when the
            // owner's store has no ProfileListViewModel yet. The final cast requires
            // ProfileListViewModel to implement ProfileListContract, or it throws
            // ClassCastException.
            factory<ProfileListContract> { (activity: ViewModelStoreOwner) ->
                // The view model is created on demand and scoped to the given owner.
                ViewModelProvider(activity, object : ViewModelProvider.Factory {
                    // The cast to T is not checked at runtime. It holds because get() below only
                    // ever requests ProfileListViewModel, the class create builds.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        ProfileListViewModel(
                            profileListManager = get(),
                            logoManager = get(named("DEFAULT_LOGO_MANAGER"))
                        ) as T
                }).get(ProfileListViewModel::class.java) as ProfileListContract
            }

            // Uses the same lazy construction as the profile list entry, with the store keyed by
            // ProfileSelectionViewModel's class.
            factory<ProfileSelectionContract> { (activity: ViewModelStoreOwner) ->
                ViewModelProvider(activity, object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        ProfileSelectionViewModel(
                            profileListManager = get(),
                            analytics = get()
                        ) as T
                }).get(ProfileSelectionViewModel::class.java) as ProfileSelectionContract
            }

            // A single instance, so all consumers share the same tracker.
            single<PersonalizedLoginAnalytics> {
                PersonalizedLoginAnalyticsTrackerImpl(analytics = get())
            }

            // Both the use case and its repository receive the same SharedPreferences file, so
            // writes through one are visible through the other.
            single<PersonalizedLoginTooltipUseCase> {
                val sharedPreference = androidApplication()
                    .getSharedPreferences("DASHBOARD_TOOLTIP_PREFERENCE", Context.MODE_PRIVATE)
                PersonalizedLoginTooltipUseCaseImpl(
                    preferences = sharedPreference,
                    toggleConfig = get(),
                    tooltipRepository = SharedPreferencesTooltipRepository(sharedPreference)
                )
            }

            // Without a type argument, this is registered under the concrete class, so it must be
            // requested as PersonalizedLoginProfileComponentViewModel.
            viewModel {
                // The logo manager comes from the same qualifier as the profile header and list
                // entries, so all three share whatever that name is bound to.
                PersonalizedLoginProfileComponentViewModel(
                    profilesListManager = get(),
                    logoManager = get(named("DEFAULT_LOGO_MANAGER")),
                    analytics = get(),
                    personalizedLoginTooltipUseCase = get(),
                    toggleConfig = get()
                )
            }

            // Also registered under its concrete class only.
            viewModel {
                ProfilesViewModel(profilesListManager = get())
            }
            // Built with androidContext(), the application context, not an activity.
            factory {
                ProfileNavigator(context = androidContext())
            }

            single<LoginAnalyticsContract> {
                LoginAnalytics(analytics = get())
            }

            // A new launcher per lookup. Its profile and deviceManager are resolved by type at
            // that moment.
            factory {
                DeviceBindingLauncher(profile = get(), deviceManager = get(), applicationContext = androidContext())
            }
        },
    )
}
