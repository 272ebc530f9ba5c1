/*
 * Declares the Koin module for the direct signing screens: shared text helpers and a tracker, view
 * models, navigators and a route handler. Each view model definition takes the hosting activity or
 * fragment as a Koin parameter and hands it to ViewModelProviders, so the model is scoped to that
 * owner while Koin resolves its constructor dependencies with get(). Callers must therefore pass
 * the owner, for example with parametersOf, when injecting these types.
 */
package util.directsigning3

import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.core.module.Module
import org.koin.dsl.module
import util.us.DirectSigningTracker
import util.routing2.EntryNavigation
import util.routing2.ProfileNavigation
import util.routing2.QuitNavigation
import util.directsigning2.DirectSigningNavigator
import util.directsigning2.DirectSigningNavigator2
import util.directsigning2.ProfileNavigator
import util.directsigning2.QuitNavigator
import util.profileselection.ProfileSelectionHandler
import util.profileselectionimpl.ProfileSelectionViewModel
import util.route.RouteHandler
import util.routeimpl.DefaultRouteHandler
import util.signing.text.CosignerStateText
import util.signing.text.DocumentStateText
import util.signing7.DirectSigningErrorViewModel
import util.routing3.DirectSigningRouter
import util.routing3.LoginRouter
import util.routing3.ScreenRouter
import util.viewmodel3.ViewModelFactory
import util.signing7.DirectSigningEntryViewModel
import util.signing7.InAppSigningViewModel2
import util.signing7.DirectSigningViewModel
import util.signing7.InAppSigningViewModel

/**
 * Koin definitions for the direct signing screens.
 */
object AppModules {

    val modules: List<Module> = listOf(
        module {
            // A single is created on first request and then shared by every lookup in the Koin
            // context.
            single { DocumentStateText() }

            single { CosignerStateText() }

            // Scoped to the activity, so fragments of that activity passing the same activity get
            // the same stored model; with no cast it is bound as DirectSigningViewModel.
            factory { (activity: SimpleSupportFragmentActivity) ->
                ViewModelProviders.of(activity, ViewModelFactory(DirectSigningViewModel(get()))).get(
                    DirectSigningViewModel::class.java
                )
            }

            factory { (baseFragment: BaseFragment) ->
                ViewModelProviders.of(baseFragment, ViewModelFactory(DirectSigningEntryViewModel(get()))).get(
                    DirectSigningEntryViewModel::class.java
                )
            }

            // The cast sets the bound type, so this must be injected as
            // LoginRouter, not as InAppSigningViewModel.
            factory { (baseFragment: BaseFragment) ->
                ViewModelProviders.of(baseFragment, ViewModelFactory(InAppSigningViewModel(get(), get()))).get(
                    InAppSigningViewModel::class.java
                ) as LoginRouter
            }

            // Bound as ProfileSelectionHandler. Lookups by the implementation type will
            // not match.
            factory { (baseFragment: BaseFragment) ->
                ViewModelProviders.of(baseFragment, ViewModelFactory(ProfileSelectionViewModel(get()))).get(
                    ProfileSelectionViewModel::class.java
                ) as ProfileSelectionHandler
            }

            // The four get() calls are resolved by the constructor's parameter types; because of
            // the cast, only DirectSigningRouter lookups find this definition.
            factory { (baseFragment: BaseFragment) ->
                ViewModelProviders.of(baseFragment, ViewModelFactory(InAppSigningViewModel2(get(), get(), get(), get()))).get(InAppSigningViewModel2::class.java) as DirectSigningRouter
            }

            single { DirectSigningTracker(get()) }

            // This view model has no dependencies; it is bound as ScreenRouter only.
            factory { (baseFragment: BaseFragment) ->
                ViewModelProviders.of(baseFragment, ViewModelFactory(DirectSigningErrorViewModel())).get(
                    DirectSigningErrorViewModel::class.java
                ) as ScreenRouter
            }

            // Without an explicit type this binds to DirectSigningNavigator itself, and a new
            // navigator is built around the given activity on every resolution.
            factory { (activity: SimpleSupportFragmentActivity) -> DirectSigningNavigator(activity) }
            // The type argument binds this to the interface, so lookups by QuitNavigator will not
            // match; the same holds for the next two lines.
            factory<QuitNavigation> { (activity: SimpleSupportFragmentActivity) -> QuitNavigator(activity) }
            factory<ProfileNavigation> { (activity: SimpleSupportFragmentActivity) -> ProfileNavigator(activity) }
            factory<EntryNavigation> { (activity: SimpleSupportFragmentActivity) -> DirectSigningNavigator2(activity) }

            // Takes no parameters, so it can be injected without an owner.
            factory<RouteHandler> { DefaultRouteHandler(get()) }
        }
    )
}
