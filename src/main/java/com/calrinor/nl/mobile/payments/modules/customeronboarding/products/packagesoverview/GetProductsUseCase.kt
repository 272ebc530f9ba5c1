/*
 * Builds the product list for the packages overview on the Default dispatcher. An optional
 * EmptyProduct comes first, decided by the ID document, the international check and a feature
 * toggle. Exactly one package follows: the standard basic package with its remote config price, or
 * a campaign product, depending on the remote campaign switch.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.sw.OnboardingValidator

class GetProductsUseCase(private val isCustomCampaignEnabled: IsCustomCampaignEnabled,
                         private val getCustomerCampaign: GetCustomerCampaign,
                         private val isInternationalCustomer: OnboardingValidator,
                         private val toggleConfig: FeatureToggleChecker,
                         private val getBasicPackagePrice: BasicPackagePrice) : GetProducts {

    override suspend fun getProducts(onboardingData: OnboardingDataDomain): List<Product> {
        return withContext(Dispatchers.Default) {
            val productList = mutableListOf<Product>()

            // Added for customers who are not international, for international customers when the
            // feature toggle allows it, and for residence permit holders.
            val isResidencePermit = onboardingData.selectedIdDocument == SelectedIdDocument.RESIDENCE_PERMIT
            // The validator's isOnboardingDataFilled result is treated as the international flag
            // here.
            val isInternational = isInternationalCustomer.isOnboardingDataFilled(onboardingData)
            // Reduces to "not international or toggle on"; for example, an international customer
            // with the toggle off gives false.
            val isResidencePermitOrInternational = !isInternational || isInternational && toggleConfig.isStudentPackagesVisibleForAllNationalities()

            // Example: an international customer with the toggle off and no residence permit gets
            // no EmptyProduct, so the list holds only the package.
            if (isResidencePermit || isResidencePermitOrInternational) {
                productList.add(Product.EmptyProduct)
            }

            val isCustomCampaignEnabled = isCustomCampaignEnabled()
            if (!isCustomCampaignEnabled) {
                val basicPackageData = StandardPackageData(
                    productOverviewTitle = R.string.customeronboarding_label_productSelection_basicProductHeader,
                    productOverviewSubtitle = R.string.customeronboarding_label_productSelection_basicProductSubHeader,
                    productOverviewFooter = R.string.customeronboarding_label_productSelection_basicProductFooter,
                    productOverviewSubfooter = R.string.customeronboarding_label_productSelection_basicProductSubFooter_variableValue,
                    price = getBasicPackagePrice.getPrice()
                )

                productList.add(Product.StandardPackages(basicPackageData))
            } else {
                // The campaign can be null when the remote JSON is empty or unparseable, and
                // CampaignProduct is still added with it.
                val productCampaign = getCustomerCampaign.invoke()
                productList.add(Product.CampaignProduct(productCampaign))
            }

            // Returns a new read-only list, separate from the mutable builder.
            return@withContext productList.toList()
        }
    }
}
