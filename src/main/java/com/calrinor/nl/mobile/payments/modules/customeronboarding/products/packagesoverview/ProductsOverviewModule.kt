/*
 * Declares the Koin module for the packages overview screen. Every entry is a factory, so each
 * resolution runs its block again. The view model entry builds GetProductsUseCase by hand from
 * resolved collaborators and passes it to the impl, alongside a separately resolved
 * GetCustomerCampaign. The campaign use case, the campaign switch and the locale picker that these
 * need are registered here.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import org.koin.dsl.module
import util.navigation6.BundleFactory
import util.viewmodel3.ViewModelFactory

object ProductsOverviewModule {

    private val module = module {
        factory { PriceFormatter() }
        // Built through ViewModelProviders for the activity, so later resolutions with the same
        // activity return the existing instance. No new impl is built then and the onboardingData is
        // ignored. Parameters must be passed as (activity, onboardingData) in this order.
        factory<ProductSelectionViewModel> { (activity: FragmentActivity, onboardingData: OnboardingDataDomain) ->
            ViewModelProviders.of(
                activity, object : ViewModelProvider.Factory {
                    // create ignores modelClass and always builds the impl; the cast holds only
                    // because the provider is asked for ProductSelectionViewModelImpl.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProductSelectionViewModelImpl(
                        analyticsTracker = IdDocumentAnalyticsTracker(get()),
                        getProductsUseCase = GetProductsUseCase(
                            getCustomerCampaign = get(),
                            isCustomCampaignEnabled = get(),
                            isInternationalCustomer = get(),
                            getBasicPackagePrice = get(),
                            toggleConfig = get()
                        ),
                        router = get(),
                        getCustomerCampaign = get(),
                        onboardingData = onboardingData
                    ) as T
                }
            )[ProductSelectionViewModelImpl::class.java]
        }

        // The positional arguments resolve to remote config first, then to the GetLocale factory
        // below.
        factory<GetCustomerCampaign> { GetCustomerCampaignUseCase(get(), get()) }
        factory { IsCustomCampaignEnabled(get()) }

        factory { GetLocale(get()) }
        factory<PackagesOverviewNavigator> { PackagesOverviewRouter(get()) }
        // Registered under the BundleFactory interface, so requests for that type receive this
        // mapper.
        factory<BundleFactory<ProductSelectionData>> { ProductSelectionDataMapper() }
    }

    /**
     * Returns the same module instance on every call.
     */
    fun getModule() = module
}
