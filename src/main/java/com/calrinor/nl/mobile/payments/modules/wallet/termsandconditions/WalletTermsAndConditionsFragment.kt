/*
 * Shows the wallet terms and conditions text and starts a signing flow when the user accepts. The
 * view model is resolved from Koin and initialized with the fragment arguments in onCreate. Once
 * the view exists, the terms text is observed and the header and buttons are wired. Accepting
 * observes the submit results and calls refresh. A successful result with data launches signing,
 * and the outcome returns through onActivityResult. Both observers handle state the same way:
 * loading hides the header, success restores a white header, and errors show a green header, with
 * a retry button only for network failures.
 */
package com.calrinor.nl.mobile.payments.modules.wallet.termsandconditions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.core.content.ContextCompat

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.SigningSubmission
import com.calrinor.nl.mobile.payments.modules.signing.ui.activity.SigningBasketFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.googlepay.GooglePayFlowActivity
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.WalletCardItemData
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.models.SigningFlowHeaderType
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarDetailedComponent
import com.calrinor.nl.mobile.precious.headerbar.view.HeaderBarListener
import com.eldevex.framework.error.exception.IceException
import com.calrinor.nl.mobile.payments.R as FacialR
import org.koin.android.ext.android.get
import util.signing2.SigningFlowHeader
import util.logout.LogoutErrorHandler
import util.reload.Resource
import util.enrollment.AnalyticsActionData
import util.extensions.application
import kotlin.LazyThreadSafetyMode

class WalletTermsAndConditionsFragment :
    BaseFragment(),
    ContentStateListener {

    /**
     * Resolved from Koin on first access, which happens in loadArguments during onCreate. The
     * module registers a factory, so each fragment instance holds its own view model. NONE skips
     * locking, so this must only be read on the main thread.
     */
    private val viewModel: TermsAndConditionsActions by lazy(LazyThreadSafetyMode.NONE) { get<TermsAndConditionsActions>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so the view model is initialized before any observer below is
        // registered.
        loadArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    /**
     * Runs on each view creation. The terms text is observed immediately, but the submit observer
     * and refresh only run once the user taps accept.
     */
    private fun setupClickListeners() {
        observeTitle()
        setupHeaderListener()
        requireView().findViewById<TextView>(ViewIds.wallet_terms_accept).setOnClickListener {
            showAgreementDetails()
            // Each tap re-registers the results observer and calls refresh again. The
            // removeObservers call inside stops observers from piling up across taps.
            observeSubmitResult()
        }
        requireView().findViewById<Button>(ViewIds.wallet_terms_pdf_button).setOnClickListener {
            showSecondaryDetails()
            // Opens the terms PDF in whatever app handles ACTION_VIEW. If no app can handle it,
            // startActivity throws ActivityNotFoundException.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/nl/widgetcontent/images/Content/ib2/paymenttokens/localizable/googlepaytermsandconditions.pdf"))
            startActivity(browserIntent)
        }
    }

    private fun loadArguments() {
        viewModel.initialize(arguments)
    }

    private fun startSigning(items: SigningItems) {
        val method = items.callback
        val intent = viewModel.createGooglePayIntent(requireActivity())
        // The primary and secondary actions both lead to the same Google Pay intent, while the
        // fallback cancels signing.
        val signingHeader = SigningFlowHeader.Builder()
            .setPrimaryIntent(intent)
            .setSecondaryIntent(intent)
            .setFallbackIntent(SigningBasketFlowActivity.getCancelSigningIntent(requireActivity()))
            .setHeaderType(SigningFlowHeaderType.DETAILED_HEADER_BAR)
            .setButtonText(getString(R.string.tasklist_dialog_signingSomeFailed))
            .setMessage(resources.getQuantityString(R.plurals.tasklist_dialog_signingFailed, 1))
            .setSecondaryCallback(AnalyticsActionData(AnalyticsActionCase.WALLET_SOFT_TOKEN_SIGNING, null, null))
            .setPrimaryCallback(AnalyticsActionData(AnalyticsActionCase.WALLET_SOFT_TOKEN_SIGNING, null, null))
            .setBodyText(method.deviceId)
            .setFooterText(getString(R.string.wallet_GooglePay_title))
            .setDismissible(false)
            .setSigningHandler(LogoutErrorHandler())
            .build()
        // Only the first basket item is submitted, so an empty items list throws
        // IndexOutOfBoundsException here.
        val submission = SigningSubmission(items.items[0])
        // The outcome comes back through onActivityResult under
        // GooglePayFlowActivity.requestSignItemCode.
        startActivityForResult(viewModel.createSigningIntent(requireActivity(), method, signingHeader, submission), GooglePayFlowActivity.requestSignItemCode)
    }

    /**
     * Public so that both the accept click and onRetry can re-run it. Removing this view
     * lifecycle's earlier observers first leaves a single results observer, and refresh is then
     * called.
     */
    fun observeSubmitResult() {
        viewModel.results.removeObservers(viewLifecycleOwner)
        viewModel.results.observe(
            viewLifecycleOwner,
            Observer { packageResult ->
                when {
                    // Success with null data is ignored. With data, the loading state is cleared
                    // and the white header restored before signing starts.
                    packageResult is Resource.Success -> {
                        packageResult.data?.let {
                            styleWhiteHeader()
                            requireView().findViewById<ContentStateView>(ViewIds.wallet_terms_content_state).reset()
                            startSigning(it.signingBasketItemsInstructions)
                        }
                    }
                    packageResult is Resource.Error -> {
                        val errorData = ErrorData(this.requireActivity(), packageResult.exception)
                        // Only network failures get a retry button, and only that path sets the
                        // ContentStateView listener, so onRetry can fire only after a network
                        // error.
                        if (packageResult.exception.type == IceException.IceExceptionType.NETWORK) {
                            showRetryErrorMessage(getString(R.string.wallet_gp_buttonErrorRetry), errorData.title, errorData.message)
                        } else {
                            showErrorMessage(errorData.title, errorData.message)
                        }
                    }
                    // Loading with isLoading false matches no branch and leaves the screen
                    // unchanged.
                    packageResult is Resource.Loading && packageResult.isLoading -> {
                        showLoadingHeader()
                    }
                }
            },
        )
        viewModel.refresh()
    }

    /**
     * Shares the loading and error handling of observeSubmitResult. On success, the HTML terms are
     * rendered into the text view instead of starting signing.
     */
    fun observeTitle() {
        viewModel.getTermsText().observe(
            viewLifecycleOwner,
            Observer { packageResult ->
                when {
                    packageResult is Resource.Success -> {
                        packageResult.data?.let {
                            styleWhiteHeader()
                            requireView().findViewById<ContentStateView>(ViewIds.wallet_terms_content_state).reset()
                            requireView().findViewById<TextView>(ViewIds.wallet_terms_text).text = fromHtml(it)
                        }
                    }
                    packageResult is Resource.Error -> {
                        val errorData = ErrorData(this.requireActivity(), packageResult.exception)
                        if (packageResult.exception.type == IceException.IceExceptionType.NETWORK) {
                            showRetryErrorMessage(getString(R.string.wallet_gp_buttonErrorRetry), errorData.title, errorData.message)
                        } else {
                            showErrorMessage(errorData.title, errorData.message)
                        }
                    }
                    packageResult is Resource.Loading && packageResult.isLoading -> {
                        showLoadingHeader()
                    }
                }

            },
        )
    }

    /**
     * FROM_HTML_MODE_LEGACY separates block-level elements with blank lines. This overload needs
     * API 24 or higher.
     */
    fun fromHtml(source: String): Spanned {

        val result: Spanned
        result = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)

        return result
    }
    /**
     * The left button acts like system back. The right button marks the activity canceled and
     * opens GooglePayFlowActivity with an empty bundle, and this method does not call finish.
     */
    private fun setupHeaderListener() {
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet)
            .setListener(object : HeaderBarListener {

                override fun onLeftButtonClick() {
                    requireActivity().onBackPressed()
                }

                override fun onRightButtonClick() {
                    requireActivity().setResult(Activity.RESULT_CANCELED)
                    startActivity(GooglePayFlowActivity.createBundleIntent(requireActivity(), Bundle()))
                }
            })
    }

    /**
     * Reports the view model's screen state case every time the fragment resumes.
     */
    override fun onResumed() {
        trackState(viewModel.getStateCase())
    }

    fun showAgreementDetails() {
        trackAction(viewModel.getNextActionCase())
    }

    fun showSecondaryDetails() {
        trackAction(viewModel.getDownloadActionCase())
    }

    /**
     * Error styling: the header is visible, uses title style true, hides the left icon and shows
     * the green cancel icon. styleWhiteHeader applies the opposite settings for content.
     */
    private fun applyGreenHeader() {
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet).visibility = View.VISIBLE
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet).setTitleStyle(true)
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet).configureLeftIcon(false)
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet)
            .setRightIconResource(R.drawable.core_icon_cancelgreen_selector)
    }

    private fun styleWhiteHeader() {
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet).visibility = View.VISIBLE
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet).setTitleStyle(false)
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet).configureLeftIcon(true)
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet)
            .setRightIconResource(R.drawable.core_icon_cancelwhite_selector)
    }

    /**
     * Hides the header bar during loading. The success branches make it visible again through
     * styleWhiteHeader.
     */
    private fun showLoadingHeader() {
        requireView().findViewById<HeaderBarDetailedComponent>(ViewIds.header_bar_wallet).visibility = View.GONE
        requireView().findViewById<ContentStateView>(ViewIds.wallet_terms_content_state).showLoading(
            getString(R.string.wallet_gp_label_loading),
            ContextCompat.getColor(application(), R.color.white),
        )
    }

    /**
     * Registers this fragment as the retry listener, so a tap on the button reaches onRetry.
     */
    private fun showRetryErrorMessage(buttonTitle: String, title: String, message: String) {
        applyGreenHeader()
        requireView().findViewById<ContentStateView>(ViewIds.wallet_terms_content_state).setListener(this)
        requireView().findViewById<ContentStateView>(ViewIds.wallet_terms_content_state)
            .showError(title, message, null, FacialR.drawable.core_view_alertnowifi, buttonTitle)
    }

    private fun showErrorMessage(title: String, message: String) {
        applyGreenHeader()
        requireView().findViewById<ContentStateView>(ViewIds.wallet_terms_content_state)
            .showError(title, message, null, FacialR.drawable.core_view_errormessage, null)
    }

    /**
     * When the view model reports a network error, the submission is re-run, which includes
     * refresh. Otherwise the terms text is observed again.
     */
    override fun onRetry() {
        if (viewModel.isNetworkError()) {
            observeSubmitResult()
        } else {
            observeTitle()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.wallet_terms_and_conditions_fragment
    }

    companion object {

        val TAG = "WalletTermsAndConditionsFragment"

        fun getTag(): String {
            return TAG
        }

        /**
         * args may be null, which leaves the fragment without arguments. loadArguments passes
         * whatever is set to initialize.
         */
        fun newInstance(args: Bundle?): WalletTermsAndConditionsFragment {
            val fragment = WalletTermsAndConditionsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Stores the card under "EXTRA_CARD". The activity wraps this bundle as its "extra_bundle"
         * extra.
         */
        fun createArguments(cardItem: WalletCardItemData): Bundle {
            val arguments = Bundle()
            arguments.putParcelable("EXTRA_CARD", cardItem)
            return arguments
        }
    }
}
