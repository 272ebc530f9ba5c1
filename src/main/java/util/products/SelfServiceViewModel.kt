/*
 * Drives the self-service products overview by publishing SelfServiceState values through
 * viewState. When a list is cached, refresh shows it again. Otherwise fetchAgreements emits
 * Loading, asks the ProductLoader for agreements, filters them and may match them against active
 * contracts, then emits the products or the error. The other overrides log analytics events or
 * read the title and a remote config flag.
 */
package util.products

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementCategory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.eldevex.framework.error.exception.ServerDataException
import util.agreement.AgreementContractMatcher
import util.agt.AnalyticsTracker
import util.handler.StandardResultHandler
import util.contract.ContractManager
import util.readiness.GetGooglePayEnabled
import util.viewmodel2.ProductLoader

class SelfServiceViewModel(
    private val productsManager: ProductLoader,
    private val analyticsTracker: AnalyticsTracker,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val remoteConfig: FirebaseRemoteConfig,
    private val accountsManager: ContractManager,
    private val productAliasProvider: AgreementContractMatcher,
    private val productLinksProvider: LinkSource,
    private val googlePayEnabledUseCase: GetGooglePayEnabled
) : ViewModel(), ProductsOverviewViewModel {

    /**
     * It is written with setValue everywhere, which LiveData allows only on the main thread, so
     * refresh and the loader callbacks must run there.
     */
    override val viewState = MutableLiveData<SelfServiceState>()

    /**
     * Null means not loaded yet and makes refresh fetch; any non-null list, even an empty one, is
     * shown again without a network call.
     */
    private var selectedAgreements: List<Agreement>? = null
    private var arguments: Bundle? = null

    /**
     * Only feeds title. It does not touch selectedAgreements.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        arguments = savedInstanceState
    }

    /**
     * Passing null here makes the next refresh fetch from the network.
     */
    fun setSelectedAgreements(selectedAgreements: List<Agreement>?) {
        this.selectedAgreements = selectedAgreements
    }

    fun getSelectedAgreements(): List<Agreement>? = selectedAgreements

    override fun refresh() {
        val savedSelectedAgreements = selectedAgreements
        if (savedSelectedAgreements != null) {
            // No Loading state is emitted on this path; the cached list goes straight to the view.
            viewState.setValue(
                SelfServiceState.OnShowProducts(
                    ProductsOverviewUIModelImpl(
                        linksHeaderResId = directServiceTitleRes(),
                        links = getProductsToShow(),
                        productsHeaderResId = perProductTitleRes(),
                        products = savedSelectedAgreements,
                        isGooglePayEnabled = googlePayEnabledUseCase.isEnabled()
                    )
                )
            )
        } else {
            fetchAgreements()
        }
    }

    override fun onStart() {
        analyticsTracker.trackOverview()
    }

    /**
     * This is null when restoreState was not called, got a null bundle, or the bundle lacks this
     * key.
     */
    override val title: String? get() = arguments?.getString("BUNDLE_EXTRA_DOCKING_TAG", null)

    override fun onCreated() {
        firebaseAnalytics.logEvent("android_selfservice_reached", null)
    }

    /**
     * The flag is read from remote config on every access, so it follows the currently activated
     * config.
     */
    override val isNewCopyEnabled: Boolean
        get() = remoteConfig.getBoolean("android_digital_shop_new_copy")

    override fun onDebitCardClicked() {
        analyticsTracker.trackDebitCards()
    }

    override fun onGooglePayClicked() {
        analyticsTracker.trackGooglePay()
    }

    override fun onCreditCardClicked() {
        analyticsTracker.trackCreditCards()
    }

    private fun fetchAgreements() {
        // Loading goes out first, so observers see Loading and then a products or error state once
        // the loader answers.
        viewState.setValue(SelfServiceState.Loading)

        productsManager.loadAgreements(object : StandardResultHandler<List<Agreement>> {
            override fun onResult(list: List<Agreement>?) {
                // Filtering runs before contract matching; a null list stays null.
                setSelectedAgreements(list?.filter(::isVisibleAgreement))
                // When getActiveContracts returns null, the filtered list is kept as it is;
                // otherwise it is replaced by the matcher's result.
                accountsManager.getActiveContracts()?.let {
                    val selectedAgreements = productAliasProvider.matchAgreements(it, getSelectedAgreements())
                    setSelectedAgreements(selectedAgreements)
                }
                // Emits even when the list is null, shown as empty. Later refreshes then fetch
                // again, since null means not loaded.
                viewState.setValue(
                    SelfServiceState.OnShowProducts(
                        ProductsOverviewUIModelImpl(
                            linksHeaderResId = directServiceTitleRes(),
                            links = getProductsToShow(),
                            productsHeaderResId = perProductTitleRes(),
                            products = getSelectedAgreements().orEmpty(),
                            isGooglePayEnabled = googlePayEnabledUseCase.isEnabled()
                        )
                    )
                )
            }

            // selectedAgreements is not touched here; if it is still null, the next refresh
            // fetches again.
            override fun onError(e: ServerDataException) {
                viewState.setValue(SelfServiceState.OnShowError(e))
            }
        })
    }

    /**
     * Only links whose isDisplayable is true reach the footer, in the order links holds them.
     */
    private fun getProductsToShow() = productLinksProvider.links.filter(Link2::isDisplayable)

    // Insurances are only listed when they are long travel insurances or liability insurances
    private fun isVisibleAgreement(agreement: Agreement): Boolean {
        // For example, an INSURANCES agreement with isTravelInsuranceLong false and
        // isLiabilityInsurance true is kept, one with both false is dropped, and an agreement of
        // any other category is always kept.
        return when (agreement.category) {
            AgreementCategory.INSURANCES -> agreement.isTravelInsuranceLong || agreement.isLiabilityInsurance
            else -> true
        }
    }

    private fun directServiceTitleRes(): Int = R.string.selfService_sectionTitle_directService

    private fun perProductTitleRes(): Int = R.string.selfService_sectionTitle_perProduct

    companion object
}
