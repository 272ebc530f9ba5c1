/*
 * Runs the confirmation step of customer onboarding. It submits tax data, loads the stored
 * onboarding request and turns it into a ConfirmData for display, then handles contract and terms
 * downloads, fetching the security hash and the final confirmation. Each outcome goes out through
 * the one viewStates LiveData, and Loading is emitted before most remote calls. The shared
 * onboardingDataDomain is both read and written: loading stores the proposal id and business
 * contact number, and hash retrieval stores the security hash. screenState records how far loading
 * got so emitScreenState can pick the right dialog, and onFailureState retries by calling again
 * the method that matches the failure kind.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedIdDocument
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain.AMLResourcesResolver
import com.eldevex.framework.error.exception.IceException.IceExceptionType
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.flowtracking.OnboardingFlowTracking
import util.on.ErrorCode
import util.errorcode.ErrorCodeMapper
import util.errortracking.DomainErrorTracker
import util.errortracking.FailureTracker
import util.extensions.exhaustive
import util.format2.OnboardingFormatter
import util.onboarding.PostConfirmRepository
import util.onboarding.ProcessResult
import util.onboarding.SecurityHashRepository
import util.validation.OnboardingValidator

/**
 * onboardingDataDomain is public and mutable state shared with the rest of the flow. Later calls
 * read the ids that earlier calls write into it, so the order of calls matters.
 */
internal class ConfirmViewModel(
    private val tracker: OnboardingFlowTracking,
    private val failureTracker: FailureTracker,
    private val domainErrorTracker: DomainErrorTracker,
    private val confirmUseCases: COBConfirmUseCases,
    private val shouldShowPlaceOfBirth: TaxEntryValidator,
    private val getIncome: IncomeDetailsMapper,
    private val securityHashRepository: SecurityHashRepository,
    private val getConfirmTaxDetails: TaxDetailsMapper,
    private val amlResourcesResolver: AMLResourcesResolver,
    private val taxSubmitRepository: TaxSubmitRepository,
    val onboardingDataDomain: OnboardingDataDomain,
    private val postConfirmRepo: PostConfirmRepository
) : ViewModel() {

    /**
     * This is the single output stream. Most updates use setValue from viewModelScope coroutines
     * on the main thread, while onRetrieveSuccess and emitEvent use postValue.
     */
    val viewStates = MutableLiveData<ConfirmState>()

    /**
     * Only loadPage and onRetrieveSuccess move this away from RETRIEVING_DATA. submitData resets
     * it, and emitScreenState reads it.
     */
    private var screenState = ScreenState.RETRIEVING_DATA

    /**
     * This is the entry point of the screen. Tax data must be submitted successfully before the
     * confirmation data is requested through loadPage. screenState is reset here because a
     * GenericError retry calls this method again.
     */
    fun submitData() {
        tracker.trackEntry()
        emitLoading()
        screenState = ScreenState.RETRIEVING_DATA
        viewModelScope.launch {
            when (val taxResult = taxSubmitRepository.submitData(onboardingDataDomain)) {
                is OnboardingResult.Success -> loadPage()
                is OnboardingResult.Error ->
                    ErrorCodeMapper.toErrorCode(taxResult.statusCode, onboardingDataDomain.selectedIdDocument).let {
                        // The status code is mapped together with the selected ID document. The
                        // error is recorded as received here, and as shown only when the screen
                        // calls reportDomainError.
                        trackDomainError(it)
                        viewStates.value = ConfirmState.ErrorState(it)
                    }
                is OnboardingResult.Failure -> {
                    // A transport-level failure becomes GenericError, and onFailureState retries
                    // that by calling submitData again.
                    viewStates.value = ExceptionState.GenericError(taxResult.cafException)
                    trackFailure(taxResult.cafException)
                }
            }
        }
    }

    /**
     * requireNotNull throws inside the coroutine when orchestratorProcessId is null, so submitData
     * must run only after that id has been set on onboardingDataDomain.
     */
    private fun loadPage() {
        viewModelScope.launch {
            when (
                val result =
                    confirmUseCases.getConfirmationData(requireNotNull(onboardingDataDomain.orchestratorProcessId))
            ) {
                is ProcessResult.Success -> onRetrieveSuccess(result.data)
                is ProcessResult.Error -> {
                    // Only a domain error marks loading as failed. A Failure leaves
                    // RETRIEVING_DATA in place, so emitScreenState still offers the cancellation
                    // dialog with the feedback question.
                    screenState = ScreenState.RETRIEVING_DATA_FAILED

                    ErrorCodeMapper.toErrorCode(result.statusCode, onboardingDataDomain.selectedIdDocument)
                        .let {
                            trackDomainError(it)
                            viewStates.value = ConfirmState.ErrorState(it)
                        }
                }
                is ProcessResult.Failure -> {
                    viewStates.value = ExceptionState.GenericError(result.exception)
                    trackFailure(result.exception)
                }
            }.exhaustive
        }
    }

    /**
     * Pairs with trackDomainError: the ViewModel records errors when they arrive, and the screen
     * reports them through this method once they are displayed.
     */
    fun reportDomainError(errorCode: ErrorCode) {
        domainErrorTracker.trackShown(errorCode)
    }

    private fun trackDomainError(errorCode: ErrorCode) {
        domainErrorTracker.trackReceived(errorCode)
    }

    private fun trackFailure(exception: ServerDataException) {
        failureTracker.trackFailure(exception.type)
    }

    /**
     * Fills ConfirmData from the server response and from the local selections in
     * onboardingDataDomain. The full name is the given name and surname joined by one space. The
     * gender and gift sections are filled only when their product or document conditions hold;
     * otherwise those fields keep the ConfirmData defaults.
     */
    private fun buildScreenData(responseDto: OnboardingRequestsResponse): ConfirmData {
        return ConfirmData().apply {
            givenName =
                OnboardingFormatter.getGivenName2(responseDto) + " " +
                    OnboardingFormatter.getSurname2(responseDto)
            birthDay = OnboardingFormatter.formatDateOfBirth(responseDto)
            address = OnboardingFormatter.formatStreetAddress(responseDto)
            postalAddress = OnboardingFormatter.formatPostCodeCity(responseDto)
            phoneNumber = OnboardingFormatter.getContactNumber(responseDto)
            emailAddress = OnboardingFormatter.getEmail(responseDto)
            taxNetherlandsResId = OnboardingFormatter.getTaxationLabelResId(responseDto)
            // The gender section applies only to a driving licence with a valid business contact.
            // showGender follows whether a business contact is present, and the female label is
            // the starting value before the gender check below.
            if (hasDrivingLicenseData(responseDto)) {
                val businessContact = responseDto.onboardingRequest?.customerRequest?.businessContact
                showGender = businessContact != null
                if (businessContact != null) {
                    genderResId = R.string.customeronboarding_generic_female
                    if (businessContact.gender?.contains("") == true) {
                        genderResId = R.string.customeronboarding_generic_male
                    }
                }
            }
            // showGift becomes true even when no gift is stored. An unrecognised gift value sets
            // selectedGiftResId to null through getGiftLabelRes.
            if (hasMedicalStudentData(responseDto)) {
                showGift = true
                val giftValue =
                    responseDto.onboardingRequest?.customerRequest?.businessContact?.personalData?.selectedGift
                giftValue?.let {
                    selectedGiftResId = getGiftLabelRes(it)
                }
            }
            amlQuestionList =
                responseDto.onboardingRequest?.customerRequest?.customerProcessData?.purposeAndNature
            incomeDetails =
                getIncome.toIncomeDetails(onboardingDataDomain)
            addProductDownloads(this, onboardingDataDomain.selectedProduct)
            addIdDocumentLabels(this, onboardingDataDomain.selectedIdDocument)
            // Whether tax data is incomplete decides what the tax details mapper includes. For
            // example, an incomplete result is passed as true into toTaxDetails.
            taxDetails =
                getConfirmTaxDetails.toTaxDetails(
                    responseDto,
                    shouldShowPlaceOfBirth.isTaxDataIncomplete(onboardingDataDomain)
                )
        }
    }

    /**
     * Matches the raw gift value from the response against the three companion constants. Any
     * other value, including different letter case, returns null.
     */
    private fun getGiftLabelRes(gift: String): Int? {
        return when (gift) {
            MEDICAL_GIFT_STETHOSCOPE -> R.string.customeronboarding_label_confirmationSelectedGift_Stethoscope
            MEDICAL_GIFT_SUTURINGKIT -> R.string.customeronboarding_label_confirmationSelectedGift_SuturingKit
            MEDICAL_GIFT_GIFTCARD -> R.string.customeronboarding_label_confirmationSelectedGift_GiftCard
            else -> null
        }
    }

    /**
     * Both the product selection and the validator on the response must agree before gift data is
     * shown.
     */
    private fun hasMedicalStudentData(responseDto: OnboardingRequestsResponse): Boolean {
        return (
            onboardingDataDomain.selectedProduct ==
                SelectedProduct.MEDICAL_STUDENT_PACKAGE
            ) &&
            OnboardingValidator.isPersonalDataValid(responseDto)
    }

    /**
     * Gender is read from the business contact only for the driving licence document, and only
     * when the validator accepts that contact.
     */
    private fun hasDrivingLicenseData(responseDto: OnboardingRequestsResponse): Boolean {
        return (
            onboardingDataDomain.selectedIdDocument ==
                SelectedIdDocument.DRIVING_LICENSE
            ) &&
            OnboardingValidator.isBusinessContactValid(responseDto)
    }

    /**
     * Mutates the given ConfirmData in place. The else branch leaves both download labels at their
     * defaults.
     */
    private fun addProductDownloads(
        confirmData: ConfirmData,
        selectedProduct: SelectedProduct
    ) {
        when (selectedProduct) {
            SelectedProduct.STANDARD_PACKAGE -> {
                confirmData.contractLabelResId = R.string.customeronboarding_label_confirmationDownloadBasicContract
                confirmData.termsLabelResId =
                    R.string.customeronboarding_label_confirmationDownloadBasicTerms
            }
            SelectedProduct.STUDENT_PACKAGE -> {
                confirmData.contractLabelResId = R.string.customeronboarding_label_confirmationDownloadStudentContract
                confirmData.termsLabelResId =
                    R.string.customeronboarding_label_confirmationDownloadStudentTerms
            }
            SelectedProduct.MEDICAL_STUDENT_PACKAGE -> {
                confirmData.contractLabelResId = R.string.customeronboarding_label_confirmationDownloadMedicalStudentContract
                confirmData.termsLabelResId =
                    R.string.customeronboarding_label_confirmationDownloadMedicalStudentTerms
            }
            else -> Unit
        }
    }

    /**
     * Every ID document sets both the identity-data title and the full-name title. The assignment
     * order inside each branch has no effect.
     */
    private fun addIdDocumentLabels(
        confirmData: ConfirmData,
        idDocument: SelectedIdDocument
    ) {
        when (idDocument) {
            SelectedIdDocument.PASSPORT -> {
                confirmData.confirmTitlePart1ResId =
                    R.string.customeronboarding_label_confirmationIdentityData_passport
                confirmData.officialNameTitleResId =
                    R.string.customeronboarding_label_confirmationFullName_passport
            }
            SelectedIdDocument.DRIVING_LICENSE -> {
                confirmData.officialNameTitleResId =
                    R.string.customeronboarding_label_confirmationFullName_driversLicense
                confirmData.confirmTitlePart1ResId =
                    R.string.customeronboarding_label_confirmationIdentityData_driversLicense
            }
            SelectedIdDocument.IDENTIFICATION_CARD -> {
                confirmData.officialNameTitleResId =
                    R.string.customeronboarding_label_confirmationFullName_idcard
                confirmData.confirmTitlePart1ResId =
                    R.string.customeronboarding_label_confirmationIdentityData_idcard
            }
            SelectedIdDocument.RESIDENCE_PERMIT -> {
                confirmData.officialNameTitleResId =
                    R.string.customeronboarding_label_confirmationFullName_residencepermit
                confirmData.confirmTitlePart1ResId =
                    R.string.customeronboarding_label_confirmationIdentityData_residencepermit
            }
        }.exhaustive
    }

    /**
     * Despite its name, this starts the contract download. Both student packages request the
     * student contract. When proposalId or orchestratorProcessId is missing, no call is made and a
     * CLIENT TimeoutError is shown; retrying that error runs this method again.
     */
    fun onConfirmClicked() {
        tracker.trackDismiss()
        val isStudent =
            when (onboardingDataDomain.selectedProduct) {
                SelectedProduct.STUDENT_PACKAGE, SelectedProduct.MEDICAL_STUDENT_PACKAGE -> true
                SelectedProduct.STANDARD_PACKAGE -> false
            }
        val proposalId = onboardingDataDomain.proposalId
        val orchestratorProcessId = onboardingDataDomain.orchestratorProcessId
        // proposalId is written in onRetrieveSuccess, so this check fails if the confirmation data
        // never loaded or came back without a proposal.
        if (proposalId.isNullOrBlank() || orchestratorProcessId.isNullOrBlank()) {
            viewStates.value =
                ExceptionState.TimeoutError(ServerDataException(IceExceptionType.CLIENT))
            return
        }
        emitLoading()
        getContract(proposalId, orchestratorProcessId, isStudent)
    }

    /**
     * Returns the launched Job. A null document is reported as a NETWORK TimeoutError, which
     * onFailureState retries through onConfirmClicked rather than through this method.
     */
    private fun getContract(
        proposalId: String,
        processId: String,
        isStudent: Boolean
    ) = viewModelScope.launch {
        val document = confirmUseCases.getContract(proposalId, processId, isStudent)
        if (document != null) {
            viewStates.value = ConfirmState.ShowDocumentState(document)
        } else {
            viewStates.value =
                ExceptionState.TimeoutError(ServerDataException(IceExceptionType.NETWORK))
        }
    }

    /**
     * Unlike the contract download, this needs no proposal or process id, only the student flag
     * derived from the selected product.
     */
    fun getTermsAndConditions() {
        emitLoading()

        tracker.trackDecline()

        val isStudent =
            when (onboardingDataDomain.selectedProduct) {
                SelectedProduct.STUDENT_PACKAGE, SelectedProduct.MEDICAL_STUDENT_PACKAGE -> true
                SelectedProduct.STANDARD_PACKAGE -> false
            }
        viewModelScope.launch {
            val termsAndConditions = confirmUseCases.getTermsAndConditions(isStudent)
            if (termsAndConditions != null) {
                viewStates.value = ConfirmState.ShowDocumentState(termsAndConditions)
            } else {
                viewStates.value =
                    ExceptionState.TimeoutError(ServerDataException(IceExceptionType.NETWORK))
            }
        }
    }

    /**
     * The hash is stored on onboardingDataDomain before Confirmed is emitted, so anything that
     * reacts to Confirmed can read it. This call uses requireNotNull on the process id, just as
     * loadPage does.
     */
    fun fetchSecurityHash() {
        tracker.trackConfirm()
        emitLoading()
        viewModelScope.launch {
            when (val result = securityHashRepository.getSecurityHash(requireNotNull(onboardingDataDomain.orchestratorProcessId))) {
                is SecurityHashRepository.SecurityHashResult.Success -> {
                    onboardingDataDomain.securityHash = result.hash.securityCode
                    viewStates.value = ConfirmState.Confirmed
                }
                is SecurityHashRepository.SecurityHashResult.Failure -> {
                    viewStates.value = ExceptionState.ServerError(result.exception)
                }
            }
        }
    }

    /**
     * When either the response or the process id is null or empty, nothing is emitted and no
     * Loading state is shown. Empty maps to Retry, Error maps to Cancelled, and Failure keeps the
     * sent hash so that a retry can send the same value again.
     */
    fun sendSecurityHashResponse(securityHashResponse: String?) {
        if (!securityHashResponse.isNullOrEmpty() &&
            !onboardingDataDomain.orchestratorProcessId.isNullOrEmpty()
        ) {
            emitLoading()
            viewModelScope.launch {
                when (
                    val result =
                        postConfirmRepo.confirmProcess(
                            onboardingDataDomain.orchestratorProcessId!!,
                            securityHashResponse
                        )
                ) {
                    is util.onboardingresult.OnboardingResult.Empty -> viewStates.value = ConfirmState.Retry
                    is util.onboardingresult.OnboardingResult.Error -> viewStates.value = ConfirmState.Cancelled
                    is util.onboardingresult.OnboardingResult.Failure -> {
                        viewStates.value =
                            ExceptionState.HashedError(result.exception, securityHashResponse)
                    }
                }
            }
        }
    }

    /**
     * Both label lookups pass the AML question and answer ids straight to the resolver and return
     * its nullable string resource.
     */
    fun getQuestionLabel(questionId: String): Int? {
        return amlResourcesResolver.resolveQuestionLabel(questionId)
    }

    fun getAnswerLabel(answerId: String): Int? {
        return amlResourcesResolver.resolveAnswerLabel(answerId)
    }

    /**
     * createPdfFiles runs before the framework cleanup while the use cases are still reachable.
     */
    override fun onCleared() {
        confirmUseCases.createPdfFiles()
        super.onCleared()
    }

    /**
     * The business contact number is stored only when the validator accepts the contact.
     * proposalId is overwritten every time, so it can become null, which onConfirmClicked later
     * rejects. A blank proposal posts Idle before SuccessState.
     */
    private fun onRetrieveSuccess(responseDto: OnboardingRequestsResponse) {
        screenState = ScreenState.RETRIEVING_DATA_SUCCESS
        if (OnboardingValidator.isBusinessContactValid(responseDto)) {
            storeBcNumber(responseDto)
        }
        onboardingDataDomain.proposalId = responseDto.onboardingRequest?.proposalId
        if (onboardingDataDomain.proposalId.isNullOrBlank()) {
            emitEvent(ConfirmState.Idle)
        }

        viewStates.postValue(ConfirmState.SuccessState(buildScreenData(responseDto)))
    }

    /**
     * Uses postValue, while emitLoading uses setValue.
     */
    private fun emitEvent(screen: ConfirmState) {
        viewStates.postValue(screen)
    }

    /**
     * A null business contact leaves any previously stored number unchanged.
     */
    private fun storeBcNumber(responseDto: OnboardingRequestsResponse) {
        val businessContact = responseDto.onboardingRequest?.customerRequest?.businessContact

        if (businessContact != null) {
            onboardingDataDomain.businessContactNumber = businessContact.bcNumber
        }
    }

    private fun emitLoading() {
        viewStates.value = ConfirmState.Loading
    }

    /**
     * Each failure kind re-runs the call that produced it. For example, HashedError resends its
     * sentHash and ServerError fetches the hash again. The retry is recorded with the exception
     * type after the call has been started.
     */
    fun onFailureState(failureState: ExceptionState) {
        when (failureState) {
            is ExceptionState.TimeoutError -> onConfirmClicked()
            is ExceptionState.GenericError -> submitData()
            is ExceptionState.ServerError -> fetchSecurityHash()
            is ExceptionState.HashedError -> sendSecurityHashResponse(failureState.sentHash)
        }.exhaustive
        failureTracker.trackRetry(failureState.exception.type)
    }

    /**
     * Chooses the back or cancel behaviour from loading progress. After a failed load the screen
     * resets to Initial without a dialog. While loading is still in progress, feedback question 3
     * is added to the bundle, and after a successful load the dialog gets only the domain data.
     */
    fun emitScreenState() {
        val bundle = Bundle()
        bundle.putParcelable(ONBOARDING_DATA_DOMAIN, onboardingDataDomain)
        when (screenState) {
            ScreenState.RETRIEVING_DATA_FAILED -> {
                viewStates.value = ConfirmState.Initial
            }
            ScreenState.RETRIEVING_DATA -> {
                bundle.putInt(FEEDBACK_QUESTION, 3)
                viewStates.value = ConfirmState.ShowCancellationDialog(bundle)
            }
            ScreenState.RETRIEVING_DATA_SUCCESS -> {
                viewStates.value = ConfirmState.ShowCancellationDialog(bundle)
            }
            else -> Unit
        }
    }

    /**
     * The first two values are Bundle keys read by the cancellation dialog. The gift values are
     * compared exactly against selectedGift from the response.
     */
    companion object {
        private const val ONBOARDING_DATA_DOMAIN = "ONBOARDING_DATA_DOMAIN"
        private const val FEEDBACK_QUESTION = "FEEDBACK_QUESTION"
        private const val MEDICAL_GIFT_STETHOSCOPE = "stethoscoop"
        private const val MEDICAL_GIFT_SUTURINGKIT = "hechtset"
        private const val MEDICAL_GIFT_GIFTCARD = "cadeaubon"
    }
}
