/*
 * Drives one side of an identity-card scan during onboarding and publishes each step as a
 * ScanIdCardState through LiveData. Once camera permission is given, a scan runs on the IO
 * dispatcher. Its result either lets the screen proceed or passes an image on to onImageCaptured.
 * Front images are only stored in the flow repository, while back images are stored and then sent
 * as an identity card, with the send result mapped to Uploaded, FailureState or ErrorState.
 * Navigation intents emitted by the router are collected for the view model's lifetime and become
 * Navigate states on the same stream.
 */
package util.idscan

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.domain.DocumentSide
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanid.ScanResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.DocumentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import util.on.ErrorCode
import util.errorcode.ErrorCodeMapper
import util.onboarding5.OnboardingStatusCode
import util.event.Event
import util.extensions.doNothing
import util.extensions.identity
import util.idscan.ScanIdCardState.ErrorState
import util.idscan.ScanIdCardState.FailureState
import util.idscan.ScanIdCardState.Loading
import util.idscan.ScanIdCardState.Navigate
import util.idscan.ScanIdCardState.Proceed
import util.idscan.ScanIdCardState.Uploaded
import util.idvflow.IdvFlowDataRepository
import util.navigation6.NavigationIntent
import util.navigation10.OnboardingRouter
import util.idv.usecase.SendDocumentResult
import util.idv.usecase.SendDocumentResult.Accepted
import util.idv.usecase.SendDocumentResult.Error
import util.idv.usecase.SendDocumentResult.Failure
import util.idv.usecase.SendDocumentUseCase

class IdvScanIdCardViewModel(
    override val onboardingDataDomain: OnboardingDataDomain,
    override val side: DocumentSide,
    private val idvFlowDataRepository: IdvFlowDataRepository,
    private val sendDocumentUseCase: SendDocumentUseCase,
    private val router: OnboardingRouter,
    private val scanIdUseCase: ScanProcessor
) : ScanIdViewModelBase() {

    private val _state = MutableLiveData<ScanIdCardState>()

    override val state: LiveData<ScanIdCardState> get() = _state

    init {
        // Collection runs in viewModelScope, so it stops when the view model is cleared. It uses
        // that scope's main dispatcher, which is what lets navigate call setValue.
        viewModelScope.launch {
            router.navigationFlow.collect {
                navigate(it)
            }
        }
    }

    override fun continuePermissionGiven() {
        // postValue is used throughout this block because the coroutine runs on the IO dispatcher,
        // where setValue is not allowed.
        viewModelScope.launch(Dispatchers.IO) {
            _state.postValue(Loading)

            val result = scanIdUseCase.processScan(side)

            when (result) {
                is ScanResult.Idle -> {
                    _state.postValue(Proceed)
                }

                is ScanResult.Failure -> {
                    // A Failure whose message is null posts nothing further, so the state stays at
                    // Loading.
                    result.message?.let(::onImageCaptured)
                }
            }
        }
    }

    override fun onImageCaptured(encodedImage: String) {
        // Front images are only stored; back images are stored and then sent.
        when (side) {
            DocumentSide.Front -> saveDocument(encodedImage)
            DocumentSide.Back -> uploadDocument(encodedImage)
        }.identity()
    }

    override fun retryWithImage(state: FailureState) {
        // Resends the image kept in the failure state through the same side-based path, so a back
        // image is added to the repository again before another send.
        onImageCaptured(state.image)
    }

    private fun saveDocument(encodedImage: String) {
        viewModelScope.launch {
            _state.postValue(Loading)
            idvFlowDataRepository.addDocument(encodedImage)
            _state.postValue(Uploaded)
        }
    }

    private fun uploadDocument(encodedImage: String) {
        viewModelScope.launch {
            _state.postValue(Loading)
            idvFlowDataRepository.addDocument(encodedImage)
            // addDocument is called before execute, and execute is given only the document type,
            // not the image.
            val result = sendDocumentUseCase.execute(DocumentType.IDENTITY_CARD)
            handleUploadResult(result, encodedImage)
        }
    }

    private fun handleUploadResult(result: SendDocumentResult, image: String) {
        // setValue is allowed here because this is reached from uploadDocument's viewModelScope
        // coroutine, which resumes on the main thread. Both failure states keep the image so it
        // can be retried. An Error's status code is combined with the selected ID document to map
        // it to an ErrorCode.
        _state.setValue(when (result) {
            is Accepted -> Uploaded
            is SendDocumentResult.Failure -> FailureState(result.exception, image)
            is SendDocumentResult.Error -> ErrorState(ErrorCodeMapper.toErrorCode(OnboardingStatusCode(result.statusCode.code), onboardingDataDomain.selectedIdDocument), image)
        }.identity())
    }

    private fun navigate(navigationIntent: NavigationIntent<*>) {
        _state.setValue(Navigate(Event(navigationIntent)))
    }

    override fun goToNextStep() {
        router.navigateToNext(onboardingDataDomain)
    }

    override fun showError(
        context: Context,
        error: ErrorCode,
        onboardingDataDomain: OnboardingDataDomain
    ) {
        router.navigateToError(context, error, onboardingDataDomain)
    }

    /**
     * None of these lifecycle callbacks does any work; all state lives in the coroutines and the
     * LiveData above.
     */
    override fun onStart() = doNothing()
    override fun onStop() = doNothing()
    override fun onDestroy() = doNothing()
}
