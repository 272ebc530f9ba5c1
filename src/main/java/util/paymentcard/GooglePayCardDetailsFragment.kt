/*
 * Shows one payment card's Google Pay state and drives its wallet actions: adding the card,
 * opening token details or settings, choosing the default wallet, and sharing personal details.
 * The card payload from the fragment arguments goes into a Koin-built view model, which reports
 * back through three LiveData streams: card state, personal-details state and navigation events.
 * The fragment renders the first two into the binding and turns navigation events into TapAndPay
 * or system activity launches, each with its own request code. Results from those launches come
 * back through onActivityResult, and clicks from the buttons and the token adapter arrive as
 * events passed to handleEvent.
 */
package util.paymentcard

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.googlepay.data.request.TokenInfo
import com.calrinor.nl.mobile.payments.modules.googlepay.shared.router.GooglePayOverviewResult
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsEvent
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsMainEvent
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsNavigation
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsState
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsToastErrors
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardDetailsUIModel
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardPersonalDetailsEvent
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.carddetails.viewmodel.binding.GooglePayCardPersonalDetailsUIModel
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.accessibility3.announceResourceFeedback
import util.vm.CardModel
import util.googlepay.carddetails.GooglePayCardDetailsViewModel
import util.binding4.GooglePayCardDetailsBinding
import util.event.Event
import util.issuertoken.IssuerTokenExtractor
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.openUrlSafely
import util.extensions.setVisibleOrGone
import util.extensions.show
import util.extensions.showIf
import util.model3.ListItem
import util.tapandpay.TapAndPayApi
import util.state2.EmeraldButtonSpec
import util.state2.UiText
import util.tokenlist.DeleteListener
import util.tokenlist.PaymentTokenAdapter

class GooglePayCardDetailsFragment : Fragment(), View.OnClickListener, DeleteListener {

    /**
     * Inflates from the activity's LayoutInflater rather than the one passed to onCreateView, so
     * the root is not attached to the container at inflation time.
     */
    private val binding by viewBinding { GooglePayCardDetailsBinding.inflate(LayoutInflater.from(requireActivity())) }

    // Navigation payload passed in the fragment arguments
    private val navigator: CardModel by lazy(LazyThreadSafetyMode.NONE) {
        // Missing arguments fail fast with IllegalArgumentException carrying this message, the
        // first time anything reads navigator.
        val bundle = requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }
        // The payload is read as a plain Parcelable under "navigation_payload" and cast below, so
        // a payload of another type ends in ClassCastException rather than null.
        val payload = requireNotNull(bundle.getParcelable<Parcelable>("navigation_payload")) {
            "Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided"
        }
        payload as CardModel
    }
    /**
     * Koin passes the CardModel to the view model's constructor, so the first access to
     * cardViewModel also forces navigator and needs arguments already set.
     */
    private val cardViewModel: GooglePayCardDetailsViewModel by viewModel { parametersOf(navigator) }
    /**
     * The fragment passes itself as the adapter's DeleteListener, so a delete tap in the token
     * list reaches onDeleteClick.
     */
    private val adapter by lazy { PaymentTokenAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = createLayout(inflater, container, savedInstanceState)

    /**
     * Ignores all three parameters and returns the root of the already-inflated binding.
     */
    fun createLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the adapter are attached before observation starts, because LiveData may
        // deliver a stored value as soon as it is observed.
        setupViews()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Every stream is tied to viewLifecycleOwner, so observers are dropped when the view is
        // destroyed and re-added on the next onViewCreated.
        cardViewModel.getCardDetailsState().observe(viewLifecycleOwner) { event ->
            when (event) {
                is GooglePayCardDetailsEvent.InitScreen -> renderCardState(event.uiData)
            }.exhaustive
        }
        // Back hides the whole share section, ShowPersonalDetails renders the model, and Close
        // shows the section with its loading view in place of the content.
        cardViewModel.getPersonalDetailsState().observe(viewLifecycleOwner) {
            when (it) {
                is GooglePayCardPersonalDetailsEvent.Back -> renderPersonalDetails(null)
                is GooglePayCardPersonalDetailsEvent.ShowPersonalDetails -> renderPersonalDetails(it.uiModel)
                is GooglePayCardPersonalDetailsEvent.Close -> setShareInfoVisible(true)
            }.exhaustive
        }
        // Each navigation payload is wrapped so that handle's lambda receives the value to act on;
        // the success, overview and personal-details events navigate or finish instead of
        // launching an external screen.
        cardViewModel.getResultEvents().observe(viewLifecycleOwner) { event ->
            when (event) {
                is GooglePayCardDetailsNavigation.NavigateToPushProvisioning -> event.tokenizeForPushProvisioning.handle { startPushProvisioning(it) }
                is GooglePayCardDetailsNavigation.NavigateToManualProvisioning -> event.tokenizeForMultiWalletProvisioning.handle { startManualProvisioning(it) }
                is GooglePayCardDetailsNavigation.NavigateToSetDefaultToken -> event.tokenizeForSetDefaultTokenAndroidPay.handle { showTokenDetails(it) }
                is GooglePayCardDetailsNavigation.NavigateToSuccess -> event.navigation.navigateFrom(this@GooglePayCardDetailsFragment)
                is GooglePayCardDetailsNavigation.NavigateToDeleteToken -> event.tokenizeForDeleteTokenAndroidPay.handle { showTokenSettings(it) }
                is GooglePayCardDetailsNavigation.NavigateToOverview -> notifyTokenizationResult(event.result)
                is GooglePayCardDetailsNavigation.NavigateToPersonalDetails -> event.tokenizeForGetPersonalDetails.navigateFrom(this@GooglePayCardDetailsFragment)
                is GooglePayCardDetailsNavigation.NavigateToSetDefaultWallet -> event.setDefaultWallet.handle { launchDefaultPaymentSetup() }
            }.exhaustive
        }
    }

    private fun setupViews() {
        with(binding) {
            // The toolbar's navigation icon finishes the whole host activity rather than popping
            // the fragment.
            toolbar.setNavigationOnClickListener { activity?.finish() }
            // renderPrivacySection later replaces this listener on both privacy buttons with its
            // own lambdas, and onClick has no branch for them.
            googlePrivacyButton.setOnClickListener(this@GooglePayCardDetailsFragment)
            calriNorPrivacyButton.setOnClickListener(this@GooglePayCardDetailsFragment)
            googlePayButton.root.setOnClickListener(this@GooglePayCardDetailsFragment)
            paymentTokensList.adapter = adapter
        }
    }

    /**
     * States other than LOADING, SUCCESS and ERROR leave the screen exactly as it is.
     */
    private fun renderCardState(card: GooglePayCardDetailsUIModel) {
        when (card.state) {
            GooglePayCardDetailsState.LOADING -> binding.contentState.showLoading(announcement = UiText.StringResourceText(stringResId = R.string.core_announcement_loadingData))
            GooglePayCardDetailsState.SUCCESS -> renderSuccessState(card)
            GooglePayCardDetailsState.ERROR -> renderErrorState(card)
            else -> Unit
        }
    }

    /**
     * Rendering order: content first, then card header, wallet row, token list, privacy links, and
     * finally any one-off toast carried by the model.
     */
    private fun renderSuccessState(card: GooglePayCardDetailsUIModel) {
        with(binding) {
            contentState.showSuccess()
            renderTokenCards(card)
            setDefaultWalletVisible(card.isRemovable())
            setPaymentTokens(card.getTokenList(), card.shouldShowTokenList())
            renderPrivacySection(card)
            showToastErrors(card.toastError)
        }
    }

    /**
     * The error view's title, subtitle and button text all come from the model's mainError
     * resource ids; the button sends OnContinue back to the view model.
     */
    private fun renderErrorState(card: GooglePayCardDetailsUIModel) {
        with(binding) {
            val mainError = card.mainError
            contentState.showErrorWithButton(
                title = UiText.StringResourceText(stringResId = mainError.titleId),
                subtitle = UiText.StringResourceText(stringResId = mainError.subtitleId),
                buttonSpec = EmeraldButtonSpec(
                    text = UiText.StringResourceText(stringResId = mainError.buttonResId),
                    onClickAction = { cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnContinue) },
                ),
            )
        }
    }

    private fun setDefaultWalletVisible(visible: Boolean) {
        with(binding.googlePayCardDefaultWalletRoot) {
            // Visibility follows isRemovable(), while the button listener is reattached on every
            // render, which is harmless because it is always the same fragment.
            root.showIf { visible }
            setDefaultWalletButton.setOnClickListener(this@GooglePayCardDetailsFragment)
        }
    }

    private fun setShareSectionVisible(visible: Boolean) {
        binding.shareSection.shareRoot.showIf { visible }
    }

    /**
     * The share section is always made visible here; the flag only picks between loading view
     * (true) and content (false).
     */
    private fun setShareInfoVisible(visible: Boolean) {
        setShareSectionVisible(visible = true)
        with(binding.shareSection) {
            shareInfoContent.showIf { visible.not() }
            shareInfoLoadingView.showIf { visible }
        }
    }

    /**
     * A null model hides the whole share section; a non-null one shows content and picks one of
     * four layouts by the model's validation result.
     */
    private fun renderPersonalDetails(personalData: GooglePayCardPersonalDetailsUIModel?) {
        if (personalData != null) {
            setShareInfoVisible(visible = false)
            binding.shareSection.shareInfoSectionEditLabel.setOnClickListener(this@GooglePayCardDetailsFragment)
            // NO_DATA, NO_ADDRESS and NO_PHONE each get a dedicated layout; any other result uses
            // the full-details layout.
            when (personalData.validate()) {
                GooglePayCardPersonalDetailsUIModel.ValidationType.NO_DATA -> renderNoDataDetails(personalData)
                GooglePayCardPersonalDetailsUIModel.ValidationType.NO_ADDRESS -> renderNoAddressDetails(personalData)
                GooglePayCardPersonalDetailsUIModel.ValidationType.NO_PHONE -> renderNoPhoneDetails(personalData)
                else -> renderFullDetails(personalData)
            }
        } else {
            setShareSectionVisible(visible = false)
        }
    }

    /**
     * With neither address nor phone, the notification shows the combined message and neither
     * label is shown.
     */
    private fun renderNoDataDetails(personalData: GooglePayCardPersonalDetailsUIModel) {
        with(binding.shareSection) {
            errorNotification.show()
            errorNotification.title = personalData.getCombinationErrorMessage(context = requireContext())
            shareAddressLabel.setVisibleOrGone()
            sharePhoneLabel.setVisibleOrGone()
        }
    }

    /**
     * The address message goes into the notification while the phone text stays in its label.
     */
    private fun renderNoAddressDetails(personalData: GooglePayCardPersonalDetailsUIModel) {
        with(binding.shareSection) {
            errorNotification.show()
            errorNotification.title = personalData.getAddressErrorMessage(context = requireContext())
            sharePhoneLabel.show()
            sharePhoneLabel.text = personalData.getPhoneErrorMessage(context = requireContext())
            shareAddressLabel.setVisibleOrGone()
        }
    }

    /**
     * Mirror of the missing-address case: the phone message goes into the notification and the
     * address text into its label.
     */
    private fun renderNoPhoneDetails(personalData: GooglePayCardPersonalDetailsUIModel) {
        with(binding.shareSection) {
            errorNotification.show()
            errorNotification.title = personalData.getPhoneErrorMessage(context = requireContext())
            shareAddressLabel.show()
            shareAddressLabel.text = personalData.getAddressErrorMessage(context = requireContext())
            sharePhoneLabel.setVisibleOrGone()
        }
    }

    /**
     * Sets both label texts but calls show() on neither, so the labels keep whatever visibility an
     * earlier render left them with.
     */
    private fun renderFullDetails(personalData: GooglePayCardPersonalDetailsUIModel) {
        with(binding.shareSection) {
            shareAddressLabel.text = personalData.getAddressErrorMessage(context = requireContext())
            sharePhoneLabel.text = personalData.getPhoneErrorMessage(context = requireContext())
            errorNotification.setVisibleOrGone()
        }
    }

    /**
     * Items are handed to the adapter even when the list is hidden, so the adapter always holds
     * the latest tokens.
     */
    private fun setPaymentTokens(list: List<ListItem>, visible: Boolean) {
        binding.paymentTokensList.showIf { visible }
        adapter.setItems(list)
    }

    private fun renderPrivacySection(card: GooglePayCardDetailsUIModel) {
        with(binding) {
            // Wallet eligibility controls the privacy group, and payment eligibility controls the
            // add-to-Google-Pay button, so either can show without the other.
            googlePayPrivacyGroup.showIf { card.isEligibleForWallet() }
            googlePayButton.googlePlayImage.setImageDrawable(ContextCompat.getDrawable(requireContext(), card.getAddToGooglePayIcon()))
            googlePayButtonLayout.showIf { card.isEligibleForPayment() }
            // Appends a "leaving the app" string to the title so screen readers warn that the tap
            // opens a browser.
            googlePrivacyButton.contentDescription = googlePrivacyButton.title.toString() + ". " + requireContext().getString(R.string.core_dialog_leavingApp_browser_acc)
            // Notifies the view model with OnLoadingFinished before opening the URL; openUrlSafely
            // is skipped when the fragment has no activity.
            googlePrivacyButton.setOnClickListener {
                cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnLoadingFinished)
                activity?.openUrlSafely(card.googlePrivacyUrl)
            }
            calriNorPrivacyButton.contentDescription = calriNorPrivacyButton.title.toString() + ". " + requireContext().getString(R.string.core_dialog_leavingApp_browser_acc)
            // Sends OnBack to the view model, then opens the FAQ URL through the same guarded
            // helper.
            calriNorPrivacyButton.setOnClickListener {
                cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnBack)
                activity?.openUrlSafely(card.calriNorFaqUrl)
            }
        }
    }

    /**
     * Header texts come straight from model getters; the notification and default-token rows are
     * toggled from the model's state checks.
     */
    private fun renderTokenCards(card: GooglePayCardDetailsUIModel) {
        with(binding.cardHeaderSection) {
            pendingNotification.showIf { card.isActive() }
            suspendedNotification.showIf { card.isSuspended() }
            cardNumber.text = card.getCardNumber()
            cardAccountHolderName.text = card.getEmbossingLine()
            cardAccountNumber.text = card.getFormattedCardExpiry()
            cardPanNumMasked.text = card.getMaskedPan()
            with(card) {
                // The divider appears when any of the four checks holds; a card that can only be
                // replaced shows the divider and setDefaultTokenGroup while defaultTokenGroup
                // stays hidden.
                defaultTokenDivider.showIf { canReplaceCard() || canRemoveCard() || isActive() || isSuspended() }
                defaultTokenGroup.showIf { canRemoveCard() }
                setDefaultTokenGroup.showIf { canReplaceCard() }
                setDefaultTokenButton.setOnClickListener(this@GooglePayCardDetailsFragment)
            }
        }
    }

    /**
     * A null event shows nothing; otherwise the handled payload's string resource is shown as an
     * error toast.
     */
    private fun showToastErrors(event: Event<GooglePayCardDetailsToastErrors>?) = event?.handle { showToast(it.resId) }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from any external screen launched below,
        // before onActivityResult's event is observed by the view.
        cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnDeleteTokenSuccess)
    }

    /**
     * TapAndPayApi is resolved from Koin at each call; with no attached activity the launch is
     * silently skipped.
     */
    private fun startManualProvisioning(tokenInfo: TokenInfo) {
        activity?.let {
            get<TapAndPayApi>().startManualProvisioning(
                activity = it,
                tokenReferenceId = tokenInfo.tokenReferenceId,
                tsp = tokenInfo.tsp,
                displayName = tokenInfo.displayName,
                cardNetwork = tokenInfo.cardNetwork,
                requestCode = MANUAL_PROVISIONING_REQUEST_CODE
            )
        }
    }

    private fun startPushProvisioning(request: PushTokenizeRequest) {
        activity?.let {
            // The result of this launch returns through onActivityResult under
            // ADD_GOOGLE_PAY_REQUEST_CODE.
            get<TapAndPayApi>().startPushProvisioning(activity = it, request = request, requestCode = ADD_GOOGLE_PAY_REQUEST_CODE)
        }
    }

    private fun showTokenDetails(tokenReferenceId: String) {
        activity?.let {
            // Results come back under TOKEN_DETAILS_REQUEST_CODE, which onActivityResult has no
            // branch for.
            get<TapAndPayApi>().showTokenDetailsScreen(it, tokenReferenceId, 3, TOKEN_DETAILS_REQUEST_CODE)
        }
    }

    private fun showTokenSettings(tokenReferenceId: String) {
        activity?.let {
            // Uses DELETE_TOKEN_REQUEST_CODE, so only an OK result from the settings screen
            // reaches the view model.
            get<TapAndPayApi>().showTokenSettingsScreen(it, tokenReferenceId, 3, DELETE_TOKEN_REQUEST_CODE)
        }
    }

    private fun launchDefaultPaymentSetup() {
        // Started from the fragment, not the activity, so the result is routed to this fragment's
        // onActivityResult.
        activity?.let { startActivityForResult(createDefaultPaymentIntent(), SET_AS_DEFAULT_REQUEST_CODE) }
    }

    /**
     * Puts the overview result into an intent under TOKENIZATION_RESULT_DATA, returns RESULT_OK to
     * the caller of the host activity and finishes it.
     */
    private fun notifyTokenizationResult(result: GooglePayOverviewResult?) {
        activity?.run {
            val intent = Intent().apply {
                putExtra(TOKENIZATION_RESULT_DATA, result as Parcelable)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Views are matched by identity against binding members; any other clicked view is ignored.
     */
    override fun onClick(view: View?) {
        when {
            view === binding.googlePayButton.root -> cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnRetry)
            view === binding.cardHeaderSection.setDefaultTokenButton -> cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnPushProvisioningFailed)
            view === binding.shareSection.shareInfoSectionEditLabel -> cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnDeleteTokenCancelled)
            view === binding.googlePayCardDefaultWalletRoot.setDefaultWalletButton -> cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnRefreshRequested)
        }
    }

    /**
     * Routing is by request code alone; codes with no branch here, such as manual provisioning and
     * token details, are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // Google Pay's add-card screen: OK carries the new token's issuer token id.
            requestCode == ADD_GOOGLE_PAY_REQUEST_CODE -> when (resultCode) {
                // IssuerTokenExtractor reads the issuer token id from the returned intent, which
                // may be null, and passes it inside the success event.
                Activity.RESULT_OK -> cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnTokenizeFlowSuccess(IssuerTokenExtractor().getIssuerTokenId(data)))
                Activity.RESULT_CANCELED -> cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnTokenizeFlowCancelled)
                else -> cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnTokenizeFlowFailed)
            }
            // Results from this code with any status other than OK are ignored.
            requestCode == DELETE_TOKEN_REQUEST_CODE && resultCode == Activity.RESULT_OK -> cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnDeleteTokenFailed)
            requestCode == SET_AS_DEFAULT_REQUEST_CODE -> {
                when (resultCode) {
                    // Cancelling the default-wallet dialog changes nothing; any other non-OK
                    // status is shown as an error.
                    Activity.RESULT_OK -> showDefaultPaymentSuccess()
                    Activity.RESULT_CANCELED -> doNothing()
                    else -> showDefaultPaymentError()
                }
            }
        }
    }

    override fun onDeleteClick() {
        // Called by PaymentTokenAdapter through DeleteListener; the fragment only forwards an
        // event, and the view model decides what follows.
        cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnPersonalDetailsSaved)
    }

    /**
     * Tells the view model first, then shows a success toast and announces the same string to
     * accessibility services.
     */
    private fun showDefaultPaymentSuccess() {
        cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnRetryTokenize)
        binding.toastView.apply {
            toastType = ToastMessage.ToastType.SUCCESS
            announceResourceFeedback(R.string.googlePay_notDefaultPaymentApp_toast, context)
            showMessageRes(R.string.googlePay_notDefaultPaymentApp_toast)
        }
    }

    /**
     * Same pattern as the success path, but with an error toast and the generic error title.
     */
    private fun showDefaultPaymentError() {
        cardViewModel.handleEvent(GooglePayCardDetailsMainEvent.OnCloseRequested)
        binding.toastView.apply {
            toastType = ToastMessage.ToastType.ERROR
            announceResourceFeedback(R.string.core_error_title, context)
            showMessageRes(R.string.core_error_title)
        }
    }

    /**
     * Used for toast errors carried by the card model; the message is both announced and
     * displayed.
     */
    private fun showToast(@StringRes messageRes: Int) {
        binding.toastView.apply {
            toastType = ToastMessage.ToastType.ERROR
            announceResourceFeedback(messageRes, context)
            showMessageRes(messageRes)
        }
    }

    /**
     * Builds the NFC card-emulation intent that asks the user to make the named Google Play
     * services HCE service the default for the "payment" category.
     */
    private fun createDefaultPaymentIntent() =
        Intent("android.nfc.cardemulation.action.ACTION_CHANGE_DEFAULT").apply {
            putExtra("category", "payment")
            putExtra("component", ComponentName("com.google.android.gms", "com.google.android.gms.tapandpay.hce.service.TpHceService"))
        }

    /**
     * Request codes must stay distinct, because onActivityResult tells launches apart only by
     * these values.
     */
    companion object {
        private const val TOKENIZATION_RESULT_DATA = "GOOGLE_PAY_OVERVIEW_RESULT_DATA"
        private const val ADD_GOOGLE_PAY_REQUEST_CODE = 1
        private const val DELETE_TOKEN_REQUEST_CODE = 5
        private const val SET_AS_DEFAULT_REQUEST_CODE = 8
        private const val MANUAL_PROVISIONING_REQUEST_CODE = 7
        private const val TOKEN_DETAILS_REQUEST_CODE = 2
        private const val TOKEN_SETTINGS_REQUEST_CODE = 4
    }
}
