/*
 * Runs a document scan for one side through ScanProcessor and turns the outcome into UiState
 * values on scanResult. start must supply the side and onboarding data first. stop then triggers
 * the scan, and a text result from it flows into setText. A front image is only stored in the
 * repository. A back image is stored and then the document is sent, and the send result becomes
 * Completed, a retryable FailureState or an ErrorState.
 */
package util.scanlicense

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanState
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.DocumentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.errorcode.ErrorCodeMapper
import util.onboarding5.OnboardingStatusCode
import util.extensions.doNothing
import util.extensions.identity
import util.idvflow.IdvFlowDataRepository
import util.idv.usecase.SendDocumentResult
import util.idv.usecase.SendDocumentUseCase

class IdvScanDriversLicenseViewModel internal constructor(
    private val idvFlowDataRepository: IdvFlowDataRepository,
    private val sendDocumentUseCase: SendDocumentUseCase,
    private val scanDriversLicenseUseCase: ScanProcessor
) : ViewModel(),
    ScanViewModel {
    private val state = MutableLiveData<UiState>()
    override lateinit var onboardingData: OnboardingDataDomain
        private set
    override lateinit var side: DocumentSide
        private set
    override val scanResult: LiveData<UiState> get() = state
    /**
     * Must run before setText or stop, since reading the unset lateinit side
     * throws.
     */
    override fun start(side: DocumentSide, onboardingDataDomain: OnboardingDataDomain) {
        this.onboardingData = onboardingDataDomain
        this.side = side
    }

    override fun setText(encodedImage: String) {
        // Because this when is the receiver of identity, it is an expression and must cover every
        // DocumentSide, so an unhandled side fails to compile.
        when (side) {
            DocumentSide.Front -> saveDocument(encodedImage)
            DocumentSide.Back -> uploadDocument(encodedImage)
        }.identity()
    }

    /**
     * Retries with the image kept in a FailureState, repeating the save or upload for whichever
     * side is current.
     */
    override fun onResultReceived(state: UiState.FailureState) = setText(state.encodedImage)
    override fun handleTimerExpired() {
        doNothing()
    }

    override fun clear() {
        doNothing()
    }

    override fun stop() {
        // Loading is set on Main before the scan suspends. An Idle scan ends as Scanned, a Text
        // result with a value continues into setText, and a null value leaves the state at
        // Loading.
        viewModelScope.launch(Dispatchers.Main) {
            state.value = UiState.Loading
            when (val result = scanDriversLicenseUseCase.scan(side)) {
                is ScanState.Idle -> state.value = UiState.Scanned
                is ScanState.Text -> result.value?.let(::setText)
            }
        }
    }

    private fun saveDocument(encodedImage: String) {
        viewModelScope.launch {
            state.postValue(UiState.Loading)
            idvFlowDataRepository.addDocument(encodedImage)
            state.postValue(UiState.Completed)
        }
    }

    private fun uploadDocument(encodedImage: String) {
        viewModelScope.launch {
            state.postValue(UiState.Loading)

            idvFlowDataRepository.addDocument(encodedImage)
            // The send starts only after addDocument returns, and the image stays in scope so a
            // failure can hand it back for retry.
            val result = sendDocumentUseCase.execute(DocumentType.IDENTITY_CARD)
            handleUploadResult(result, encodedImage)
        }
    }

    private fun handleUploadResult(
        result: SendDocumentResult,
        encodedImage: String
    ) {
        // An Error's status code is wrapped in OnboardingStatusCode and mapped with the selected
        // ID document, so onboardingData must already be set by start.
        state.postValue(
            when (result) {
                is SendDocumentResult.Accepted -> UiState.Completed
                is SendDocumentResult.Failure -> UiState.FailureState(result.exception, encodedImage)
                is SendDocumentResult.Error -> UiState.ErrorState(ErrorCodeMapper.toErrorCode(OnboardingStatusCode(result.statusCode.code), onboardingData.selectedIdDocument))
            }.identity()
        )
    }
}
