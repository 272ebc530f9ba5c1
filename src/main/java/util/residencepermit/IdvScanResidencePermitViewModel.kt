/*
 * Drives the scan of one residence-permit side. After permission is given, the scan use case
 * returns an image, and the image is stored in the flow repository. For the back side, the
 * document is then sent, and the send result becomes the published ScanState. setOnboardingData
 * must run before a back-side send can fail with an error, because that error mapping reads the
 * lateinit onboardingDataDomain. All work runs in viewModelScope, so state is written on the main
 * thread.
 */
package util.residencepermit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.DocumentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.extensions.doNothing
import util.extensions.identity
import util.errorcode.ErrorCodeMapper
import util.onboarding5.OnboardingStatusCode
import util.idv.usecase.SendDocumentResult
import util.idv.usecase.SendDocumentUseCase
import util.idvflow.IdvFlowDataRepository
import util.scan.ScanResidencePermitUseCase
import util.scan.ScanResult

internal class IdvScanResidencePermitViewModel(
    private val sendDocumentUseCase: SendDocumentUseCase,
    private val idvFlowDataRepository: IdvFlowDataRepository,
    private val scanResidencePermitUseCase: ScanResidencePermitUseCase
) : IdvBaseViewModel() {

    /**
     * Holds no value until a launched step first sets Loading.
     */
    override val state = MutableLiveData<ScanState>()
    /**
     * Nothing is cleared here, so state, side and onboarding data keep their values.
     */
    override fun reset() = doNothing()

    /**
     * Read only in the Error mapping; reading it before setOnboardingData throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var onboardingDataDomain: OnboardingDataDomain
    /**
     * Front by default, so captures made without setOnboardingData are only stored, never sent.
     */
    override var side: DocumentSide = DocumentSide.Front

    override fun continuePermissionGiven() {
        viewModelScope.launch(Dispatchers.Main) {
            state.value = ScanState.Loading

            // Unavailable goes straight to Completed with nothing stored. Captured takes the same
            // path as a retry.
            when (val scanResult = scanResidencePermitUseCase.scan(side)) {
                is ScanResult.Unavailable -> state.value = ScanState.Completed
                is ScanResult.Captured -> onImageCaptured(scanResult.encodedImage)
            }
        }
    }

    /**
     * Replays the capture with the image carried by the failure, so the current side decides again
     * whether it is only stored or stored and sent.
     */
    override fun retryUpload(state: ScanState.FailureState) = onImageCaptured(state.encodedImage)

    // The front side is only stored; capturing the back side stores it and sends the document.
    override fun onImageCaptured(encodedImage: String) {
        // Any other side leaves state untouched.
        when (side) {
            DocumentSide.Front -> saveDocument(encodedImage)
            DocumentSide.Back -> uploadDocument(encodedImage)
            else -> Unit
        }
    }

    private fun saveDocument(encodedImage: String) {
        viewModelScope.launch {
            state.value = ScanState.Loading
            idvFlowDataRepository.addDocument(encodedImage)
            state.value = ScanState.Success
        }
    }

    private fun uploadDocument(encodedImage: String) {
        viewModelScope.launch {
            state.value = ScanState.Loading
            // The image is stored before the send starts; both calls run in the same coroutine,
            // one after the other.
            idvFlowDataRepository.addDocument(encodedImage)

            sendDocumentUseCase
                .execute(DocumentType.RESIDENCE_PERMIT)
                .let {
                    // Failure keeps the exception and image so retryUpload can resend them. Error
                    // turns the status code and the selected ID document into an ErrorCode.
                    when (it) {
                        is SendDocumentResult.Accepted -> ScanState.Success
                        is SendDocumentResult.Failure -> ScanState.FailureState(it.exception, encodedImage)
                        is SendDocumentResult.Error -> ScanState.ErrorState(ErrorCodeMapper.toErrorCode(OnboardingStatusCode(it.statusCode.code), onboardingDataDomain.selectedIdDocument))
                    }
                }.identity().also { state.value = it }
        }
    }

    /**
     * Call this before continuePermissionGiven, since side decides what a capture does.
     */
    override fun setOnboardingData(onboardingData: OnboardingDataDomain, side: DocumentSide) {
        this.onboardingDataDomain = onboardingData
        this.side = side
    }
}
