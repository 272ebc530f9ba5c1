/*
 * Registers onboarding dependencies with Koin: a validator, a system check, the onboarding API, a
 * string provider, identity and licence use cases, a package price, scope persistence and a
 * package-details view model. Definitions declared with single share one instance per Koin
 * application, while factory builds a new one on each lookup. Each get() must find its type in
 * some loaded module at the moment of first resolution. The package-details view model also needs
 * a ViewModelStoreOwner parameter.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.enterdrivinglicense.SendDriversLicenseDetailsUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.SendIdentityDocumentUseCase
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails.COBPackageDetailsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails.PackageDetailsAnalytics
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagedetails.PackageDetailsViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview.BasicPackagePrice
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import retrofit2.Retrofit
import util.identification.SendIdentityDocumentRepository
import util.onboarding.SystemInformationCheck
import util.onboarding5.OnboardingRequestsApi
import util.onboardingscope.OnboardingScopeManager
import util.onboardingscope.SharedPreferencesScopePersistence
import util.placeofbirth.ContextStringProvider
import util.placeofbirth.StringProvider
import util.sw.OnboardingValidator

object CustomerOnboardingKoinModule {

    val module = org.koin.dsl.module {
        factory {
            OnboardingValidator()
        }
        single {
            SystemInformationCheck(get())
        }
        // A new API proxy is created on each request from the Retrofit registered under the named
        // qualifier; resolution fails if no Retrofit has that qualifier.
        factory<OnboardingRequestsApi> {
            get<Retrofit>(
                qualifier = named("ABN_RETROFIT"),
            ).create(OnboardingRequestsApi::class.java)
        }
        single<StringProvider> { ContextStringProvider(androidContext()) }
        factory {
            SendIdentityDocumentUseCase(get(), get())
        }
        single {
            SendIdentityDocumentRepository(get())
        }
        single {
            SendDriversLicenseDetailsUseCase(get(), get())
        }
        // The view model is obtained through the owner's ViewModelProvider so it is scoped to that owner
        factory<COBPackageDetailsViewModel> { (owner: ViewModelStoreOwner) ->
            ViewModelProvider(
                owner,
                object : ViewModelProvider.Factory {
                    // ViewModelProvider calls this only when the owner's store holds no
                    // PackageDetailsViewModel yet, so the analytics, campaign flag and price are
                    // resolved then and reused by later requests from that owner.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        val packageDetailsAnalytics = PackageDetailsAnalytics(analytics = get())
                        // The cast is unchecked because create is generic in T, yet it always
                        // builds a PackageDetailsViewModel.
                        @Suppress("UNCHECKED_CAST")
                        return PackageDetailsViewModel(
                            analytics = packageDetailsAnalytics,
                            isCustomCampaignEnabled = get(),
                            basicPackagePrice = get(),
                        ) as T
                    }
                },
            ).get(PackageDetailsViewModel::class.java)
        }
        single {
            BasicPackagePrice(get())
        }
        single {
            OnboardingScopeManager(SharedPreferencesScopePersistence(androidContext()))
        }
    }
}
