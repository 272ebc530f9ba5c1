/*
 * Drives the passport scan screen by turning router intents, scan outcomes and upload results into
 * ScanPassportState values on one LiveData. At construction it starts collecting the router's
 * navigation flow, so intents queued by initialize or cancelScan reach the view as Navigate
 * events. An image goes through sendData: Loading is posted, the image is stored in the IDV
 * repository, the passport is sent, and the result becomes Success, FailureState or ErrorState.
 * Failure and error states keep the encoded image so that setState can resend it.
 */
package util.passportscan

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanProcessor
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scanpassport.PassportScanViewModel
import com.calrinor.nl.mobile.payments.modules.customeronboarding.shared.idv.data.request.DocumentType
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.event.Event
import util.extensions.doNothing
import util.extensions.identity
import util.idvflow.IdvFlowDataRepository
import util.navigation6.NavigationIntent
import util.on.ErrorCode
import util.errorcode.ErrorCodeMapper
import util.onboarding5.OnboardingStatusCode
import util.passportrouting.ScanNavigator
import util.qe.ScanPassportState
import util.idv.usecase.SendDocumentResult
import util.idv.usecase.SendDocumentUseCase

internal class IdvScanPassportViewModel(
  private val onboardingDataDomain: OnboardingDataDomain,
  private val sendDocumentUseCase: SendDocumentUseCase,
  private val idvFlowDataRepository: IdvFlowDataRepository,
  private val router: ScanNavigator,
  private val scanPassportUseCase: PassportScanProcessor,
) : PassportScanViewModel() {

  private val mutableViewState: MutableLiveData<ScanPassportState> = MutableLiveData()
  override val state: LiveData<ScanPassportState>
    get() = mutableViewState

  /**
   * Uses the onboarding data passed in, not the instance held since construction. The intent
   * arrives later through the collector started in init.
   */
  override fun initialize(context: Context, error: ErrorCode, onboardingDataDomain: OnboardingDataDomain) =
      router.navigateToError(context, error, onboardingDataDomain)

  override fun cancelScan() = router.navigateToPermission(onboardingDataDomain)

  override val onboardingData get() = onboardingDataDomain

  override fun startScan() {
    doNothing()
  }

  /**
   * The router's flow is single-consumer, so it is collected exactly once here for the ViewModel's
   * lifetime, and collection stops when viewModelScope is cancelled.
   */
  init {
    viewModelScope.launch {
      router.navigationEvents().collect(::postResultState)
    }
  }

  override fun sendData(sEncodedImage: String) {
    viewModelScope.launch {
      mutableViewState.postValue(ScanPassportState.Loading)
      // The image goes to the repository rather than to execute, which receives only
      // DocumentType.PASSPORT.
      idvFlowDataRepository.addDocument(sEncodedImage)
      val result = sendDocumentUseCase.execute(DocumentType.PASSPORT)
      postAuthResult(result, sEncodedImage)
    }
  }

  override fun resetScan() = Unit

  private fun postResultState(it: NavigationIntent<*>) {
    mutableViewState.value = ScanPassportState.Navigate(Event(it))
  }

  private fun postAuthResult(result: SendDocumentResult, encodedImage: String) {
    // For Error, the status code is wrapped in OnboardingStatusCode and mapped together with the
    // selected ID document to an ErrorCode.
    val viewStateEvent: ScanPassportState = when (result) {
      is SendDocumentResult.Accepted      -> ScanPassportState.Success
      is SendDocumentResult.Failure -> ScanPassportState.FailureState(result.exception, encodedImage)
      is SendDocumentResult.Error   -> ScanPassportState.ErrorState(ErrorCodeMapper.toErrorCode(OnboardingStatusCode(result.statusCode.code), onboardingDataDomain.selectedIdDocument), encodedImage)
    }
    mutableViewState.value = viewStateEvent.identity()
  }

  override fun pauseScan() {
    doNothing()
  }

  override fun continuePermissionGiven() {
    viewModelScope.launch {

      val result: PassportScanResult = scanPassportUseCase.processScan()

      // Idle asks the view to offer a retry, and Failure re-enters the upload path with the
      // result's message as the encoded string.
      when (result) {
        is PassportScanResult.Idle     -> {
          mutableViewState.postValue(ScanPassportState.ShowRetry)
        }
        is PassportScanResult.Failure -> {
          sendData(result.message)
        }
      }
    }
  }

  override fun setState(failureState: ScanPassportState.FailureState) {
    sendData(failureState.encodedImage)
  }
}
