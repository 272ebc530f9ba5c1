/*
 * Shows the customer onboarding confirmation summary and drives the signing step that follows it.
 * When the view is created, the fragment resolves a ConfirmViewModel and a ConfirmNavigator from
 * the onboarding Koin scope. It then wires the buttons, observes the view model's states and calls
 * submitData. Each ConfirmState is turned into a UI action: loading, filling in the summary, error
 * panels, dialogs, opening a document, or moving on to the next screen. Security code entry runs
 * in an activity started for a result, and that result goes back to the view model. Navigation
 * intents from the router are collected only between onResume and onPause.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin.COBCreateSoftTokenActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestion
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.AMLQuestionList
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.feedback.COBFeedbackActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.sign.CustomerOnboardingCustomSecurityDialogActivity
import com.calrinor.nl.mobile.payments.modules.customeronboarding.sign.SecurityCodeFragment
import com.calrinor.nl.mobile.payments.modules.customeronboarding.sign.SecurityCodeRetryDialog
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.IceException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import util.binding4.CobConfirmFragmentBinding
import util.binding4.CobConfirmSuccessTaxViewBinding
import util.binding4.CobConfirmSuccessTaxViewMultipleAnswersBinding
import util.log.Logger
import util.parcel.ContextUtils
import util.errorstate.populateDomainError
import util.error2.populateErrorInfo
import util.extensions.exhaustive
import util.extensions.getStringOrEmpty
import util.extensions.isNotNullOrEmpty
import util.scroll.PermissionCallback
import util.scroll.PermissionGateway
import util.snackbar.SnackbarHelper
import util.logoutdialog.LogoutDialogFragment
import util.on.ErrorCode
import util.onboardingscope.OnboardingScopeManager

/**
 * The view comes from view binding through inflateView rather than from a layout id.
 */
class COBConfirmFragment : ContentStateFragment() {

    /**
     * The two request codes let onActivityResult tell the security code entry result apart from
     * the feedback result.
     */
    companion object ConfirmFragmentFactory {
        private const val RESULT_ENTRY_REQUEST_CODE = 123
        private const val FEEDBACK_REQUEST_CODE = 456

        fun newInstance(): COBConfirmFragment = COBConfirmFragment()

        /**
         * The key "ONBOARDING_DATA_DOMAIN" must match the one onViewCreated reads back and the one
         * openSoftTokenCreation writes, or the view model receives null.
         */
        fun createArguments(
            onboardingDataDomain: OnboardingDataDomain
        ): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingDataDomain)
            return bundle
        }
    }

    /**
     * The binding is inflated lazily with the fragment's own layoutInflater, and binding.root is
     * what inflateView hands to the base class.
     */
    private val bindingDelegate = viewBinding { CobConfirmFragmentBinding.inflate(layoutInflater) }
    private val binding by bindingDelegate

    private lateinit var viewModel: ConfirmViewModel

    private lateinit var router: ConfirmNavigator

    /**
     * Holds the coroutine that collects navigation intents, so that onPause can cancel it.
     */
    private var resumeJob: Job? = null

    /**
     * Returns -1 because the view is supplied by inflateView from the binding.
     */
    override fun getLayoutId() = -1
    override fun inflateView(container: ViewGroup): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model and the router both come from the scope held by
        // OnboardingScopeManager.flow. The view model gets the OnboardingDataDomain from the
        // arguments as its parameter, so the arguments from createArguments must be set before the
        // fragment is shown.
        val scope = getKoin().get<OnboardingScopeManager>().flow
        viewModel = scope.getViewModel<ConfirmViewModel>(this) {
            parametersOf(requireArguments().getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN"))
        }

        router = scope.get()

        // The listeners and the state observer are registered before submitData starts, so the
        // states it emits reach the observer.
        onFiltersSet()
        onMessageHidden()
        viewModel.submitData()
    }

    override fun onResume() {
        super.onResume()
        // Each resume launches a fresh collector on the main dispatcher. Every navigation intent
        // the router emits is performed from the host activity, so navigation only happens while
        // the fragment is resumed.
        resumeJob =
            CoroutineScope(Dispatchers.Main).launch {
                router.navigationFlow()
                    .collect { navigationIntent ->
                        navigationIntent.navigateFrom(requireActivity())
                    }
            }
    }

    override fun onPause() {
        // Cancelling before super.onPause stops further intents from navigating while the fragment
        // is paused.
        resumeJob?.cancel()
        super.onPause()
    }

    /**
     * Each call asks the view model to emit its screen state as a side effect, and the result is
     * always true.
     */
    override fun isActive(): Boolean {
        viewModel.emitScreenState()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A successful security code entry is read from the result intent and sent to the view
        // model. A successful feedback result submits the data again. Any other request code or
        // result code is ignored.
        when (requestCode) {
            RESULT_ENTRY_REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    val securityCode = SecurityCodeFragment.getResultEntryCode(data!!)
                    viewModel.sendSecurityHashResponse(securityCode)
                }
            }
            FEEDBACK_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) viewModel.submitData()
        }
    }

    private fun onFiltersSet() {
        // Cancel does not close anything itself; the view model emits a screen state and the
        // observer reacts to it.
        binding.customeronboardingConfirmCancelButton.setOnClickListener { viewModel.emitScreenState() }

        // Contract download: onConfirmClicked runs only after the storage permission is granted,
        // and a denial shows a snackbar instead.
        binding.llButtonContractDownload.setOnClickListener {
            // The host activity must implement PermissionGateway, or the cast below throws
            // ClassCastException on tap. Results for other permission codes are ignored.
            val callback =
                object : PermissionCallback {
                    override fun onPermissionResult(
                        requestedPermission: PermissionCode,
                        isGranted: Boolean
                    ) {
                        if (requestedPermission == PermissionCode.WRITE_EXTERNAL_STORAGE) {
                            if (isGranted) {
                                viewModel.onConfirmClicked()
                            } else {
                                SnackbarHelper.showSnackbar(
                                    requireActivity(),
                                    R.string.customeronboarding_dialog_permissionsStorage
                                )
                            }
                        }
                    }
                }

            (activity as PermissionGateway).requestPermission(
                requireActivity(),
                PermissionCode.WRITE_EXTERNAL_STORAGE,
                callback
            )
        }

        // Terms download follows the same permission flow as the contract, but calls
        // getTermsAndConditions. It has the same PermissionGateway cast requirement.
        binding.llButtonTermsDownload.setOnClickListener {
            val callback =
                object : PermissionCallback {
                    override fun onPermissionResult(
                        requestedPermission: PermissionCode,
                        isGranted: Boolean
                    ) {
                        if (requestedPermission == PermissionCode.WRITE_EXTERNAL_STORAGE) {
                            if (isGranted) {
                                viewModel.getTermsAndConditions()
                            } else {
                                SnackbarHelper.showSnackbar(
                                    requireActivity(),
                                    R.string.customeronboarding_dialog_permissionsStorage
                                )
                            }
                        }
                    }
                }

            (activity as PermissionGateway).requestPermission(
                requireActivity(),
                PermissionCode.WRITE_EXTERNAL_STORAGE,
                callback
            )
        }

        // Continue starts the security hash request. The states that follow, such as Confirmed or
        // Cancelled, come back through the observer.
        binding.buttonContinue.setOnClickListener {
            viewModel.fetchSecurityHash()
        }
    }

    /**
     * Every state is handled on the main thread through the view lifecycle owner, so updates stop
     * once the view is destroyed. The when covers each ConfirmState kind plus ExceptionState.
     */
    private fun onMessageHidden() {
        viewModel.viewStates.observe(
            viewLifecycleOwner,
            Observer<ConfirmState> { state ->
                when (state) {
                    is ConfirmState.Idle -> {
                        // The idle state hides the contract download button.
                        binding.llButtonContractDownload.setVisibility(View.GONE)
                    }
                    is ConfirmState.Loading -> {
                        resetContentState()
                    }
                    is ConfirmState.SuccessState -> {
                        showConfirmationDetails(state.displayData)
                    }
                    // Cancelled is matched by equality rather than by type, and it offers the
                    // security code retry dialog.
                    ConfirmState.Cancelled -> {
                        showSignDialog()
                    }
                    is ConfirmState.Confirmed -> {
                        // Content is shown first, so the summary is visible behind the security
                        // dialog activity.
                        showContent()
                        startCustomSecurityDialog()
                    }
                    is ConfirmState.ErrorState -> {
                        showRetryableError(state.error)
                    }
                    is ExceptionState -> {
                        showError(state)
                    }
                    is ConfirmState.Initial -> {
                        // The initial state leaves onboarding for the saldo launcher.
                        openSaldoLauncher()
                    }
                    is ConfirmState.ShowCancellationDialog -> {
                        showBackPressedDialog()
                    }
                    is ConfirmState.Retry -> {
                        // Retry restores the content, then continues to either soft token creation
                        // or feedback through goToNextStep.
                        showContent()
                        goToNextStep()
                    }
                    is ConfirmState.ShowDocumentState -> {
                        showContent()
                        openDocument(state.data)
                    }
                }.exhaustive
            }
        )
    }

    /**
     * The details are bound before showContent, so the container is already filled when it becomes
     * visible.
     */
    private fun showConfirmationDetails(confirmData: ConfirmData) {
        bindConfirmationDetails(confirmData)
        showContent()
    }

    /**
     * Makes the main container visible and switches the content state view to success. Errors and
     * loading use the same contentState view.
     */
    override fun showContent() {
        binding.mainContentContainer.visibility = View.VISIBLE
        binding.contentState.showSuccess()
    }

    /**
     * Retry requests a new security hash. Cancel only returns to the summary without changing view
     * model state.
     */
    private val securityListener = object : SecurityCodeRetryDialog.RetryListener {
        override fun onRetry() {
            viewModel.fetchSecurityHash()
        }

        override fun onCancel() {
            showContent()
        }
    }

    /**
     * The error panel is built from the state's exception, and its action hands the same state
     * back to the view model through onFailureState.
     */
    private fun showError(state: ExceptionState) {
        binding.contentState.populateErrorInfo(state.createErrorData()) {
            viewModel.onFailureState(state)
        }
    }

    private fun resetContentState() {
        binding.contentState.showLoading()
    }

    private fun showSignDialog() {
        val fragment = SecurityCodeRetryDialog.newInstance(securityListener)
        fragment.show(childFragmentManager, "Some tag")
    }

    /**
     * The feature toggle is read from the global Koin container on each call. If isDirectAccess is
     * true, the user goes to soft token creation; otherwise the user goes to feedback.
     */
    private fun goToNextStep() {
        val featureToggleChecker: FeatureToggleChecker =
            KoinJavaComponent.get(FeatureToggleChecker::class.java)
        if (featureToggleChecker.isDirectAccess()) {
            openSoftTokenCreation()
        } else {
            openFeedback()
        }
    }

    /**
     * Launches feedback with the view model's current onboarding data, using the launcher's own
     * navigation from this fragment.
     */
    private fun openFeedback() {
        COBFeedbackActivity.createLauncher(viewModel.onboardingDataDomain)
            .navigateFrom(this)
    }

    /**
     * Passes the onboarding data under the same key used by createArguments, and starts the
     * activity without waiting for a result.
     */
    private fun openSoftTokenCreation() {
        val bundle = Bundle()
        bundle.putParcelable("ONBOARDING_DATA_DOMAIN", viewModel.onboardingDataDomain)
        COBCreateSoftTokenActivity.createIntent(
            requireActivity(),
            bundle
        ).also {
            startActivity(it)
        }
    }

    /**
     * If openWithChooser reports failure, a client-type ServerDataException is wrapped in
     * ErrorData with the no PDF reader message. Dismissing that error returns to the summary.
     */
    private fun openDocument(uri: Uri) {
        if (!ContextUtils.openWithChooser(
            activity,
            uri,
            getString(R.string.customeronboarding_dialog_selectAppToOpen)
        )
        ) {
            val errorData = ErrorData(
                activity,
                com.eldevex.framework.error.exception.ServerDataException(
                    IceException.IceExceptionType.CLIENT
                )
            )
            errorData.message = getString(R.string.customeronboarding_dialog_errorNopdfReader)
            binding.contentState.populateErrorInfo(errorData) { showContent() }
        }
    }

    /**
     * Labels are resolved from resource ids through getStringOrEmpty, while personal details are
     * set as plain text. Optional sections are shown or hidden depending on the ConfirmData flags.
     */
    private fun bindConfirmationDetails(data: ConfirmData) {
        with(binding) {
            buttonDownloadContract.text = resources.getStringOrEmpty(data.contractLabelResId)
            buttonDownloadTerms.text = resources.getStringOrEmpty(data.termsLabelResId)
            bindStatementText()
            customeronboardingConfirmClientOfficialNameTitle.text =
                resources.getStringOrEmpty(data.officialNameTitleResId)
            customeronboardingConfirmTitlePart1.text =
                resources.getStringOrEmpty(data.confirmTitlePart1ResId)
            customeronboardingConfirmClientOfficialName.text = data.givenName
            customeronboardingConfirmClientBirthday.text = data.birthDay
            customeronboardingConfirmClientStreetAddress.text = data.address
            customeronboardingConfirmClientPostelAddress.text = data.postalAddress
            customeronboardingConfirmClientPhoneNumber.text = data.phoneNumber
            customeronboardingConfirmClientEmail.text = data.emailAddress
            customeronboardingConfirmClientTaxNetherlands.text =
                resources.getStringOrEmpty(data.taxNetherlandsResId)

            // Gender, nationality and their titles are toggled together; only the gender text is
            // set here.
            if (data.showGender)
                showGenderAndNationality(data)
            else
                hideGenderAndNationality()

            if (data.showGift)
                showGiftSection(data)
            else
                hideGiftSection()

            // Sections are only filled once, a rebind must not duplicate the rows
            data.taxDetails?.let {
                if (taxContainer.childCount == 0) showTaxInfo(it)
            }

            data.amlQuestionList?.let {
                if (amlQuestionsContainer.childCount == 0) showAmlQuestions(it)
            }

            // The income rows are only made visible here; when showIncome is false their
            // visibility is left as it was.
            if (data.incomeDetails.showIncome) showIncome(data.incomeDetails)
        }
    }

    /**
     * Makes the link text inside the privacy statement clickable. For example, with fullText "Read
     * our privacy statement" and linkText "privacy statement", the spans cover indexes 9 to 26. If
     * the link text does not occur, the view keeps whatever text it already had.
     */
    private fun bindStatementText() {
        val fullText = getString(
            R.string.customeronboarding_label_confirmationPrivacyStatement
        )

        val linkText = getString(
            R.string.customeronboarding_label_confirmationPrivacyStatementUrlText
        )

        val linkUrl = getString(
            R.string.customeronboarding_label_confirmationPrivacyStatementUrl
        )

        val startIndexOfLink = fullText.indexOf(linkText)
        if (startIndexOfLink != -1) {
            val spannableString = SpannableString(fullText)
            spannableString.setSpan(
                URLSpan(linkUrl),
                startIndexOfLink,
                startIndexOfLink + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The color span covers exactly the same range as the URL span, so only the link is
            // highlighted.
            spannableString.setSpan(
                ForegroundColorSpan(binding.confirmationPrivacyStatement.resources.getColor(R.color.green_200)),
                startIndexOfLink,
                startIndexOfLink + linkText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding.confirmationPrivacyStatement.text = spannableString
            // Without LinkMovementMethod, taps on the URLSpan would not open the link.
            binding.confirmationPrivacyStatement.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun showGiftSection(data: ConfirmData) {
        with(binding) {
            customeronboardingConfirmSelectedgiftTitle.visibility = View.VISIBLE
            customeronboardingConfirmSelectedgift.visibility = View.VISIBLE
            customeronboardingConfirmSelectedgift.text =
                resources.getStringOrEmpty(data.selectedGiftResId)
        }
    }

    private fun hideGiftSection() {
        with(binding) {
            customeronboardingConfirmSelectedgiftTitle.visibility = View.GONE
            customeronboardingConfirmSelectedgift.visibility = View.GONE
        }
    }

    private fun showGenderAndNationality(data: ConfirmData) {
        with(binding) {
            customeronboardingConfirmClientGender.visibility = View.VISIBLE
            customeronboardingConfirmClientGenderTitle.visibility = View.VISIBLE
            customeronboardingConfirmClientNationalityTitle.visibility = View.VISIBLE
            customeronboardingConfirmClientNationality.visibility = View.VISIBLE
            customeronboardingConfirmClientGender.text = resources.getStringOrEmpty(data.genderResId)
        }
    }

    private fun hideGenderAndNationality() {
        with(binding) {
            customeronboardingConfirmClientGender.visibility = View.GONE
            customeronboardingConfirmClientGenderTitle.visibility = View.GONE
            customeronboardingConfirmClientNationalityTitle.visibility = View.GONE
            customeronboardingConfirmClientNationality.visibility = View.GONE
        }
    }

    /**
     * Each question goes through showAmlQuestion, which may skip it.
     */
    private fun showAmlQuestions(amlQuestions: AMLQuestionList) {
        amlQuestions.questions.forEach { showAmlQuestion(it) }
    }

    private fun showAmlQuestion(amlQuestion: AMLQuestion) {
        // A null or empty chosenAnswerIds list counts as no answer.
        val hasAnswer = amlQuestion.chosenAnswerIds?.isNotEmpty() ?: false
        val system = "SYSTEM"
        // Questions answered by the system are not shown to the customer
        if (!amlQuestion.answeredBy.contentEquals(system) && hasAnswer) {
            addAmlAnswerView(amlQuestion)
        }
    }

    /**
     * The section is inflated with taxContainer only for its layout parameters, then attached to
     * amlQuestionsContainer. Answers appear in the order of options, not in the order they were
     * chosen. For example, options A, B, C with chosen ids [C, A] give rows A and then C. A chosen
     * id that appears twice produces two rows.
     */
    private fun addAmlAnswerView(amlQuestion: AMLQuestion) {
        val chosenAnswerIds = amlQuestion.chosenAnswerIds
        if (!chosenAnswerIds.isNullOrEmpty()) {
            val amlSectionBinding = CobConfirmSuccessTaxViewMultipleAnswersBinding.inflate(
                LayoutInflater.from(requireActivity()),
                binding.taxContainer,
                false
            )
            val question = viewModel.getQuestionLabel(amlQuestion.questionId)
            amlSectionBinding.title.text = resources.getStringOrEmpty(question)

            amlQuestion.options.forEach { availableAnswer ->
                chosenAnswerIds.forEach { answerId ->
                    if (answerId == availableAnswer.answerId) {
                        val answer = TextView(this@COBConfirmFragment.requireContext()).apply {
                            val answerLabel = viewModel.getAnswerLabel(availableAnswer.answerId)
                            text = resources.getStringOrEmpty(answerLabel)
                        }
                        amlSectionBinding.container.addView(answer)
                    }
                }
            }

            // The section is attached only when its answer container does not end up with exactly
            // one child.
            if (amlSectionBinding.container.childCount != 1) {
                binding.amlQuestionsContainer.addView(amlSectionBinding.root)
            }
        } else {
            // Not reached from showAmlQuestion, which already filters out questions without
            // answers.
            Logger.error(javaClass.simpleName, "Chosen answer ids not found")
        }
    }

    /**
     * The income level is a resource name that is resolved at runtime instead of a resource id.
     */
    private fun showIncome(incomeDetails: IncomeDetails) {
        with(binding) {
            customeronboardingConfirmIncomeName.visibility = View.VISIBLE
            customeronboardingConfirmIncomeValue.visibility = View.VISIBLE
            customeronboardingConfirmIncomeValue.text = resolveStringResource(incomeDetails.incomeLevel)
        }
    }

    // Looks up a string resource by its resource name
    private fun resolveStringResource(result: String): String {
        // If no string resource has that name, getIdentifier returns 0 and getString then throws
        // Resources.NotFoundException.
        val contextWrapper = requireContext()
        val packageName = contextWrapper.packageName
        return getString(
            resources.getIdentifier(
                result,
                "string",
                packageName
            )
        )
    }

    /**
     * Tax rows are added in a fixed order: born in the US, selected countries, each taxable
     * country pair, non-taxable countries, then place of birth. Selected countries are joined with
     * newlines into a single row. Non-taxable countries are joined with " /" into the title
     * format, so ["BE", "DE"] becomes "BE /DE".
     */
    private fun showTaxInfo(taxDetails: ConfirmTaxDetails) {
        if (taxDetails.bornInUsa) {
            val title = getString(R.string.customeronboarding_label_confirmation_born_in_us)
            val answer = getString(R.string.customeronboarding_label_confirmationNlTaxYes)
            addTaxRow(title, answer)
        }

        taxDetails.selectedCountries?.let {
            if (it.isNotNullOrEmpty()) {
                addTaxRow(
                    getString(R.string.customeronboarding_label_confirmationTaxableCountries),
                    TextUtils.join("\n", it)
                )
            }
        }
        taxDetails.taxableCountries?.let {
            if (it.isNotNullOrEmpty()) {
                it.forEach { answer ->
                    addTaxRow(answer.first, answer.second)
                }
            }
        }
        taxDetails.nonTaxableCountries?.let {
            if (it.isNotNullOrEmpty()) {
                addTaxRow(
                    getString(
                        R.string.customeronboarding_label_confirmation_no_tin_title,
                        TextUtils.join(" /", it)
                    ),
                    getString(R.string.customeronboarding_label_confirmation_no_tin)
                )
            }
        }
        // needsPlaceOfBirth has already checked that birthPlace is not null or empty, so the !!
        // cannot fail here.
        if (taxDetails.needsPlaceOfBirth()) {
            addTaxRow(
                getString(R.string.customeronboarding_label_confirmation_place_of_birth),
                taxDetails.birthPlace!!
            )
        }
    }

    /**
     * Place of birth is needed only when all three conditions hold: tax is not in the Netherlands
     * only, a birth place is present, and showPlaceOfBirth is set.
     */
    private fun ConfirmTaxDetails.needsPlaceOfBirth() =
        !taxInNetherlandsOnly && !birthPlace.isNullOrEmpty() && showPlaceOfBirth

    /**
     * Each row is inflated with taxContainer's layout parameters and then appended, so rows appear
     * in the order they are added.
     */
    private fun addTaxRow(headline: String, answer: String) {
        val taxSectionBinding = CobConfirmSuccessTaxViewBinding.inflate(
            LayoutInflater.from(requireActivity()),
            binding.taxContainer,
            false
        )
        taxSectionBinding.title.text = headline
        taxSectionBinding.subtitle.text = answer

        binding.taxContainer.addView(taxSectionBinding.root)
    }

    /**
     * Back navigation goes through the logout dialog, shown in the child fragment manager.
     */
    private fun showBackPressedDialog() {
        LogoutDialogFragment.newInstance().show(childFragmentManager, "onBackPressed")
    }

    /**
     * The cancel action re-emits the screen state, and the primary action reports the error and
     * lets the router navigate for that error code.
     */
    private fun showRetryableError(errorCode: ErrorCode) {
        binding.contentState.populateDomainError(
            errorCode,
            ::onRetryErrorCancelled,
            onPrimaryClick = {
                onRetryErrorConfirmed(errorCode)
            }
        )
    }

    private fun onRetryErrorCancelled() {
        viewModel.emitScreenState()
    }

    /**
     * The domain error is reported before navigation, so the report is sent even if navigation
     * leaves this screen.
     */
    private fun onRetryErrorConfirmed(errorCode: ErrorCode) {
        viewModel.reportDomainError(errorCode)
        val activity = requireActivity()
        router.navigate(
            context = activity,
            error = errorCode,
            onboardingDataDomain = viewModel.onboardingDataDomain
        )
    }

    /**
     * The entered security code comes back to onActivityResult under RESULT_ENTRY_REQUEST_CODE.
     */
    private fun startCustomSecurityDialog() {
        startActivityForResult(
            CustomerOnboardingCustomSecurityDialogActivity.createIntent(
                requireActivity(),
                viewModel.onboardingDataDomain
            ),
            RESULT_ENTRY_REQUEST_CODE
        )
    }

    /**
     * Builds the saldo launcher intent from the host activity, passing null as the second
     * argument.
     */
    private fun openSaldoLauncher() {
        val intent = SaldoLauncherActivity.getStartIntentClearTask(activity, null)
        startActivity(intent)
    }

    /**
     * The ErrorData pairs the host activity with the state's exception, and showError displays it.
     */
    private fun ExceptionState.createErrorData(): ErrorData {
        return ErrorData(requireActivity(), exception)
    }
}
