/*
 * Drives a consent overview screen through one LiveData of ConsentState. fetchConsent loads the
 * consent by its id on the IO dispatcher and turns the result into an Overview, which is kept in
 * currentConsentOverview, or into a FetchError or Completed state. The screen then calls
 * selectAccount, confirmConsent or cancelConsent, and each of these reads that stored overview.
 * confirmConsent signs with the chosen account and scope details and maps the outcome to further
 * states, while openConsentDetails and navigateToResult hand off to the ConsentNavigator.
 * Analytics events per consent type go with each step, so a fetch that produced an overview must
 * come before the other public calls.
 */
package util.consent2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.ConsentOverview
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.PermissibleAccount
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AisEvents.AisActionEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AisEvents.AisErrorEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.AisEvents.AisViewEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CafEvents.CafActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CafEvents.CafErrors
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.CafEvents.CafViews
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.Psd2GiveConsentEvents.Psd2GiveConsentErrorEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PisEvents.PisActions
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PisEvents.PisErrors
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.PisEvents.PisViews
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider
import util.extensions.exhaustive
import util.extensions.isNotNullOrEmpty
import util.psd2.ConsentNavigator
import util.psd2.Psd2Result
import util.reload.Result
import util.text2.StringProvider
import util.abs.ConsentUrlUseCase
import util.abs.GetConsentDataUseCase
import util.abs.SignConsentUseCase

class ConsentOverviewViewModel(
        private val consentId: String,
        private val analytics: Analytics,
        private val router: ConsentNavigator,
        private val consentUrlUseCase: ConsentUrlUseCase,
        private val getConsentDataUseCase: GetConsentDataUseCase,
        private val signConsentUseCase: SignConsentUseCase,
        private val messagesBundleDbManager: StringProvider,
) : ViewModel() {

    /**
     * Set only by showConsentOverview. Because it is lateinit, reading it before a fetch that
     * returned permissible accounts throws UninitializedPropertyAccessException, and every
     * tracking, selection, sign, cancel and details method reads it.
     */
    private lateinit var currentConsentOverview: ConsentState.Overview
    private val mutableState = MutableLiveData<ConsentState>()
    /**
     * Only the private mutable holder is written; observers get this read-only view.
     */
    val state: LiveData<ConsentState>
        get() = mutableState

    fun fetchConsent() {
        viewModelScope.launch {
            mutableState.value = ConsentState.Loading
            // viewModelScope starts on the main thread, so Loading is set at once and only the use
            // case call moves to IO; the when runs back on main, where LiveData.value may be
            // assigned.
            when (val result = withContext(DispatcherProvider.io) { getConsentDataUseCase.execute(consentId) }) {
                is Result.Success -> handleConsentOverview(result.data)
                is Result.Failure -> handleError(result.error)
            }.exhaustive
        }
    }

    private fun handleConsentOverview(consentOverview: ConsentOverview) {
        // With accounts the overview is shown; a null or empty list gives a no-account FetchError
        // with its own error analytics, and currentConsentOverview stays unset on that path.
        when (consentOverview.permissibleAccounts.isNotNullOrEmpty()) {
            true -> {
                trackConsentTypes(consentOverview)
                showConsentOverview(consentOverview)
            }
            false -> {
                trackConsentTypesViewed(consentOverview)
                showNoAccountError()
            }
        }
    }

    private fun handleError(exception: ServerDataException) {
        // Code 1 ends with Completed and returns early, with no analytics and no FetchError; every
        // other code logs exactly one error screen view, then falls through to build a FetchError.
        when (exception.code) {
            1 -> {
                mutableState.value = ConsentState.Completed
                return
            }
            403 ->
                analytics.trackScreenView(Psd2GiveConsentErrorEvents.ConsentDetailsFraudErrorView())

            401 ->
                analytics.trackScreenView(Psd2GiveConsentErrorEvents.ConsentDetailsUnauthorizedAccessErrorView())
            else ->
                analytics.trackScreenView(Psd2GiveConsentErrorEvents.ConsentDetailsGenericErrorView())
        }
        // A non-null message is used as a key into the StringProvider for the subtitle; without
        // one the fixed server error resource is shown. Both variants share the title, the button
        // and the consent URL as redirect target.
        exception.message?.let {
            mutableState.value = ConsentState.FetchError(
                    subtitleString = messagesBundleDbManager.getString(it),
                    subtitleResId = null,
                    titleResId = R.string.multiBanking_label_consentError,
                    buttonTextResId = R.string.multiBanking_button_consentFailureRedirect,
                    redirectionUrl = consentUrlUseCase.getConsentUrl(consentId)
            )
        } ?: kotlin.run {
            mutableState.value = ConsentState.FetchError(
                    subtitleString = null,
                    subtitleResId = R.string.core_dialog_errorServerText,
                    titleResId = R.string.multiBanking_label_consentError,
                    buttonTextResId = R.string.multiBanking_button_consentFailureRedirect,
                    redirectionUrl = consentUrlUseCase.getConsentUrl(consentId)
            )
        }
    }

    /**
     * The send action is tracked before the sign coroutine starts, and both depend on
     * currentConsentOverview being set.
     */
    fun confirmConsent() {
        trackOverviewSecondary()
        signConsent()
    }

    fun cancelConsent() {
        trackOverviewClosed()
        // No backend call is made here; it only emits a Redirect to the same consent URL that the
        // error states use.
        mutableState.value = ConsentState.Redirect(consentUrlUseCase.getConsentUrl(consentId))
    }

    private fun signConsent() {
        viewModelScope.launch {
            mutableState.value = ConsentState.Loading
            // Signs with whatever permissibleAccount the stored Overview holds at this moment, as
            // last changed by selectAccount, plus the consent's scope details.
            when (val result = signConsentUseCase.execute(
                    consentId,
                    currentConsentOverview.permissibleAccount,
                    currentConsentOverview.consentOverview.consent.scopeDetails
            )) {
                is Result.Success -> {
                    mutableState.value = ConsentState.Cancelled
                }
                is Result.Failure -> {
                    // Code 1 maps to SigningOfflineError carrying only the consent; any other code
                    // goes to SigningError with the code and the error's toString, e.g. a failure
                    // with code 500 yields SigningError(consent, 500, text).
                    when(result.error.code) {
                        1 -> {
                            mutableState.value = ConsentState.SigningOfflineError(currentConsentOverview.consentOverview.consent)
                        }
                        else -> {
                            mutableState.value = ConsentState.SigningError(currentConsentOverview.consentOverview.consent, result.error.code, result.error.toString())
                        }
                    }

                }
            }.exhaustive
        }
    }

    fun selectAccount(permissibleAccount: PermissibleAccount) {
        // Changes the stored Overview in place and emits the same instance again; setValue
        // notifies observers even when the object is identical.
        currentConsentOverview.permissibleAccount = permissibleAccount
        mutableState.value = currentConsentOverview
    }

    private fun showConsentOverview(consentOverview: ConsentOverview) {
        // Each successful fetch replaces the stored Overview, so fetching again drops an earlier
        // account selection.
        currentConsentOverview = ConsentState.Overview(
                consentOverview = consentOverview,
                privacyLink = consentUrlUseCase.getPrivacyUrl()
        )
        mutableState.value = currentConsentOverview
    }

    private fun showNoAccountError() {
        mutableState.value = ConsentState.FetchError(
                subtitleResId = R.string.multiBanking_content_overviewNoAccountError,
                subtitleString = null,
                titleResId = R.string.multiBanking_label_consentError,
                buttonTextResId = R.string.multiBanking_button_consentFailureRedirect,
                redirectionUrl = consentUrlUseCase.getConsentUrl(consentId)
        )
    }

    /**
     * Three separate when blocks instead of one, so a consent with several type flags logs one
     * event per flag: isAis and isPis both true give two screen views, and no flag gives none.
     */
    private fun trackConsentTypes(consentOverview: ConsentOverview) {
        when {
            consentOverview.consent.isAis -> analytics.trackScreenView(AisViewEvents.ConsentDetailsView())
        }
        when {
            consentOverview.consent.isCaf -> analytics.trackScreenView(CafViews.ConsentDetailsView())
        }
        when {
            consentOverview.consent.isPis -> analytics.trackScreenView(PisViews.ConsentDetailsView())
        }
    }

    /**
     * Logs the account switcher open action once for each type flag set.
     */
    fun trackOverviewShown() {
        when {
            // Same per-type pattern as trackConsentTypes, but it checks the isAis/isCaf/isPis
            // properties on the stored overview rather than the consent.
            currentConsentOverview.isAis -> analytics.trackScreenAction(AisActionEvents.AccountSwitcherOpenAction())

        }
        when {
            currentConsentOverview.isCaf -> analytics.trackScreenAction(CafActions.AccountSwitcherOpenAction())

        }
        when {
            currentConsentOverview.isPis -> analytics.trackScreenAction(PisActions.AccountSwitcherOpenAction())

        }
    }

    /**
     * Logs the details info action once for each type flag set.
     */
    fun trackOverviewBack() {
        when {
            currentConsentOverview.isAis -> analytics.trackScreenAction(AisActionEvents.ConsentDetailsInfoAction())

        }
        when {
            currentConsentOverview.isCaf -> analytics.trackScreenAction(CafActions.ConsentDetailsInfoAction())

        }
        when {
            currentConsentOverview.isPis -> analytics.trackScreenAction(PisActions.ConsentDetailsInfoAction())

        }
    }

    fun trackOverviewSecondary() {
        when {
            currentConsentOverview.isAis -> analytics.trackScreenAction(AisActionEvents.ConsentDetailsSendAction())

        }
        when {
            currentConsentOverview.isCaf -> analytics.trackScreenAction(CafActions.ConsentDetailsSendAction())

        }
        when {
            currentConsentOverview.isPis -> analytics.trackScreenAction(PisActions.ConsentDetailsSendAction())

        }
    }

    fun trackOverviewClosed() {
        when {
            currentConsentOverview.isAis -> analytics.trackScreenAction(AisActionEvents.ConsentDetailsDismissAction())

        }
        when {
            currentConsentOverview.isCaf -> analytics.trackScreenAction(CafActions.ConsentDetailsDismissAction())

        }
        when {
            currentConsentOverview.isPis -> analytics.trackScreenAction(PisActions.ConsentDetailsDismissAction())
        }
    }

    /**
     * Error counterpart of trackConsentTypes for the no-account path; it reads the fetched data
     * because currentConsentOverview is not set there.
     */
    private fun trackConsentTypesViewed(consentOverview: ConsentOverview) {
        when {
            consentOverview.consent.isAis -> analytics.trackScreenView(AisErrorEvents.ConsentDetailsNoPermissibleAccountsErrorView())
        }
        when {
            consentOverview.consent.isCaf -> analytics.trackScreenView(CafErrors.ConsentDetailsNoPermissibleAccountsError())
        }
        when {
            consentOverview.consent.isPis -> analytics.trackScreenView(PisErrors.ConsentDetailsNoPermissibleAccountsError())
        }
    }

    fun openConsentDetails() {
        // Builds a success result from the stored overview's consent, so a prior overview is
        // required.
        router.navigate(Psd2Result.SuccessResult(consent = currentConsentOverview.consentOverview.consent))
    }

    /**
     * Takes consent, status and description from the caller instead of from stored state, so it
     * works without an overview and passes a null status or description through unchanged.
     */
    fun navigateToResult(consent: Consent, status: Int?, statusDescription: String?) {
        router.navigate(Psd2Result.SingleAuthErrorResult(consent, status, statusDescription))
    }
}
