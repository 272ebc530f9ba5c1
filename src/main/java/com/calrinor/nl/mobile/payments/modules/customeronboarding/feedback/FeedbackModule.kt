/*
 * Registers Koin definitions for the feedback step in the COB and JOINT onboarding scopes. Each
 * scope calls registerDefinitions for the shared view model and signing bindings, then adds its
 * own SelectionTracker and OnboardingStore. The view model takes some dependencies from the
 * onboarding flow scope and the rest from the resolving scope, then goes through ViewModelProvider
 * keyed on the given activity.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.modules.customeronboarding.di.CustomerOnboardingScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import retrofit2.Retrofit
import util.signingdomain.SigningUseCase
import util.tracking3.SelectionTracker
import util.tracking3.SelectionTrackerImpl
import util.onboarding2.CuoaFlowStore
import util.onboarding2.DkwFlowStore
import util.onboarding2.OnboardingStore
import util.productselection.ProductSelectionTracker
import util.onboardingscope.OnboardingScopeManager
import util.scope.openScope
import util.signing5.SigningApi
import util.signing5.SigningRepository
import util.viewmodel3.ViewModelFactory

object FeedbackModule {

    /**
     * Both scopes share registerDefinitions; only the SelectionTracker and OnboardingStore bindings
     * differ between them.
     */
    val cobModule = openScope(CustomerOnboardingScope.COB) {
        registerDefinitions(this)

        factory<SelectionTracker> { SelectionTrackerImpl(get()) }

        factory<OnboardingStore> {
            // Both stores use the same private preferences file name, so COB and JOINT read and
            // write one shared file.
            CuoaFlowStore(
                androidContext().getSharedPreferences(
                    "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                    Context.MODE_PRIVATE
                )
            )
        }
    }

    val jointModule = openScope(CustomerOnboardingScope.JOINT) {
        registerDefinitions(this)

        factory<SelectionTracker> { ProductSelectionTracker(get()) }

        factory<OnboardingStore> {
            DkwFlowStore(
                androidContext().getSharedPreferences(
                    "com.calrinor.nl.mobile.payments_CUOA_FLOW_FINISHED",
                    Context.MODE_PRIVATE
                )
            )
        }
    }

    private fun registerDefinitions(module: ScopeDSL) {
        // Callers must pass the FragmentActivity as a definition parameter, since it is the
        // ViewModelStoreOwner used below.
        module.factory { (activity: FragmentActivity) ->
            val koinScope = this
            // Trackers, progress and state come from the onboarding flow scope, the rest from this scope
            val viewModel = get<OnboardingScopeManager>().flow.run {
                // Inside run, a plain get() resolves from the flow scope, while koinScope.get()
                // resolves arguments three, four and six from this scope.
                FeedbackViewModel(
                    get(),
                    get(),
                    koinScope.get(),
                    koinScope.get(),
                    get(),
                    koinScope.get(),
                    get()
                )
            }
            // If the activity already holds a FeedbackViewModel, ViewModelProvider returns that
            // one, and the instance built above is dropped.
            ViewModelProvider(activity, ViewModelFactory(viewModel)).get(FeedbackViewModel::class.java)
        }

        module.factory { SigningUseCase(get()) }

        module.factory { SigningRepository(get()) }

        module.factory<SigningApi> {
            // Resolution fails at runtime unless a Retrofit is bound under this qualifier.
            val retrofitService = get<Retrofit>(named("ABN_RETROFIT"))
            retrofitService.create(SigningApi::class.java)
        }
    }
}
