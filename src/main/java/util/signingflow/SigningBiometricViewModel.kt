/*
 * Drives a signing screen where the user authorizes with a PIN or a fingerprint. The screen sends
 * FlowState events to onEvent, which updates the stored passcode and device choice and answers
 * through three LiveData streams. Init must come first: it reads the allowed device types from the
 * arguments, checks whether the selected profile can use biometrics and posts the accessibility
 * hint. A passcode, whether typed or delivered by a successful biometric prompt, becomes a signing
 * request carrying the profile, the buffer and the chosen device type.
 */
package util.signingflow

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.FingerprintDisableReason
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl
import com.calrinor.nl.mobile.payments.shared.ui.helper.FingerprintValidationHelper
import util.flow.FlowEvent
import util.flow.FlowState.ActionState
import util.flow.FlowState.AnalyticsState
import util.flow.FlowState
import util.flow.FlowEvent.AccessibilityEvent2
import util.flow.FlowEvent.BiometricPromptEvent
import util.flow.FlowEvent.FingerprintEvent
import util.flow.FlowEvent.SimpleEvent
import util.flow.FlowEvent.SkippableEvent
import util.manager.AccountStore
import util.device5.DigitFormatter
import util.network.AuthService
import util.parcel.BundleHelper
import util.password.SecureCharBuffer
import util.signinganalytics.SigningAnalyticsDispatcher
import java.util.EnumSet

/**
 * Keeps per-screen state across events; as an androidx ViewModel it survives configuration
 * changes, and each Init rebuilds the device choice from the arguments.
 */
class SigningBiometricViewModel(
  private val profilesListManager: AccountStore,
  private val deviceBindingAuthorizationManager: AuthService,
  private val analyticsTracker: SigningAnalyticsDispatcher,
  private val toggleConfig: FeatureToggleChecker
) : ViewModel(), SigningScreenViewModel {

  /**
   * Passcode from the last PasscodeComplete or biometric success; it is passed in every signing
   * request, possibly as null, and is cleared on Opened and Closed while the reference stays.
   */
  private var prompt: SecureCharBuffer? = null
  /**
   * Null until Init runs chooseDeviceType; a biometric success carrying a passcode overwrites it
   * with BOUNDDEVICE_FINGERPRINT.
   */
  private var deviceType: DeviceType? = null
  /**
   * Whether the auth service allows biometrics for the selected profile, read once per Init.
   */
  private var deviceBound = false
  /**
   * Gates the fingerprint dialog; set true only when deviceBound holds and the arguments list
   * BOUNDDEVICE_FINGERPRINT.
   */
  private var fingerprintBound = false

  /**
   * Picks Abandoned over Recovering in emitRestoreState; biometric errors reset it to false.
   */
  private var pendingFailure = false

  /**
   * Last non-null flow from ShowFingerPrintDialog, reused by later dialog events and required for
   * error-specific events and the blocked dialog.
   */
  private var biometricsFlow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow? = null

  /**
   * Main event stream; each setValue reaches active observers at once, but an inactive observer
   * only sees the newest value when several are posted in a row.
   */
  val stateData = MutableLiveData<FlowEvent>()
  override val state: LiveData<FlowEvent>
    get() = stateData

  /**
   * Starts at Ignored; Resumed and biometric success set Dismissed, and Opened resets it. While it
   * is Ignored, Empty posts Timeout and a restore posts a recovery event.
   */
  val flowData = MutableLiveData<SkippableEvent>(SkippableEvent.Ignored)
  override val detailState: LiveData<SkippableEvent>
    get() = flowData

  val toolbarData = MutableLiveData<AccessibilityEvent2>()
  override val alertState: LiveData<AccessibilityEvent2>
    get() = toolbarData

  /**
   * Read from the store on every access, so a profile switch shows up in the next event.
   */
  val currentProfile: UserProfile
    get() = profilesListManager.selectedAccount

  override fun onEvent(event: FlowState) {
    if (event is ActionState.Init) {
      // Must run before other events, since it sets deviceType and fingerprintBound, which signing
      // requests and the fingerprint dialog rely on.
      restoreState(event.args, event.savedInstance)
      toolbarData.value = AccessibilityEvent2.OnUpdatePin5Accessibility(getProfileHint(event.resources, currentProfile))
    } else if (event is AnalyticsState.FireAnalyticsScreenView) {
      analyticsTracker.trackEventsAndStates(event.analyticsEvents, event.analyticsActionCases)
      stateData.value = SimpleEvent.Completed
    } else if (event is AnalyticsState.Empty) {
      if (flowData.value == SkippableEvent.Ignored) {
        stateData.value = SimpleEvent.Timeout
      }
    } else if (event is ActionState.Dismissed) {
      stateData.value = SimpleEvent.Rejected
    } else if (event is ActionState.Resumed) {
      flowData.value = SkippableEvent.Dismissed
      // If no passcode has arrived yet, the request carries a null buffer.
      stateData.value = SimpleEvent.OnSigningRequest(currentProfile, prompt, deviceType)
    } else if (event is ActionState.PasscodeComplete) {
      onPasscode(event.passcode)
    } else if (event is ActionState.Opened) {
      flowData.value = SkippableEvent.Ignored
      stateData.value = SimpleEvent.Failed
      // prompt still points at the same buffer after clear(), so a later Resumed sends that buffer
      // again.
      prompt?.clear()
    } else if (event is ActionState.ShowFingerPrintDialog) {
      // An event without a flow keeps the one stored earlier, so a repeated request can still show
      // the dialog.
      if (event.biometricsViewModelFlow != null) {
        biometricsFlow = event.biometricsViewModelFlow
      }
      val flow = biometricsFlow
      if (flow != null && fingerprintBound && FingerprintValidationHelper.validateFingerprint(currentProfile)) {
        stateData.value = BiometricPromptEvent.ShowFingerPrintDialog(flow)
      }
    } else if (event is ActionState.PermissionResult) {
      if (event.isGranted) {
        stateData.value = SimpleEvent.OnSigningRequest(currentProfile, prompt, deviceType)
      } else {
        stateData.value = SimpleEvent.Skipped
      }
    } else if (event is ActionState.Closed) {
      prompt?.clear()
      stateData.value = SimpleEvent.Confirmed
    } else if (event is ActionState.BiometricAuthenticationError) {
      // The reset runs first, so keyboard availability and any blocked dialog are posted before
      // the error-specific event.
      pendingFailure = false
      resetBiometrics()
      if (biometricsFlow != null) {
        // Codes 10 and 13 report the dismissal with a fresh fingerprint check; 7 posts Enabled;
        // any other code posts only the reset's events.
        when (event.errorCode) {
          10, 13 -> {
            val validatedFingerprintError = FingerprintValidationHelper.validateFingerprint(currentProfile)
            stateData.value = FingerprintEvent.OnBiometricDialogDismissed(validatedFingerprintError)
          }
          7 -> stateData.value = FingerprintEvent.Enabled
        }
      }
    } else if (event is ActionState.BiometricAuthenticationSucceeded) {
      flowData.value = SkippableEvent.Dismissed
      // A success without a passcode only marks the flow dismissed and sends no request.
      if (event.passcode != null) {
        // Set before onPasscode so both the version check and the request see the fingerprint
        // type.
        deviceType = DeviceType.BOUNDDEVICE_FINGERPRINT
        onPasscode(event.passcode)
      }
    }
  }

  private fun onPasscode(passcode: SecureCharBuffer?) {
    prompt = passcode
    // Example: on API 28 the inclusive check matches, so a type accepted by isBoundDeviceType
    // stores the passcode but posts Retried; on API 29, or with SOFTTOKEN, the request goes out.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && DeviceType.isBoundDeviceType(deviceType)) {
      stateData.value = SimpleEvent.Retried
    } else {
      stateData.value = SimpleEvent.OnSigningRequest(currentProfile, prompt, deviceType)
    }
  }

  fun resetBiometrics() {
    // Posts whether the fingerprint keyboard is available, then the blocked dialog if the store
    // flags a user-change disable reason and a flow is stored.
    val validatedFingerprint = FingerprintValidationHelper.validateFingerprint(currentProfile)
    stateData.value = BiometricPromptEvent.FingerPrintKeyboardAvailability(validatedFingerprint)
    if (profilesListManager.isShowFingerprintDisableReason
      && FingerprintDisableReason.FINGERPRINT_SET_USER_CHANGED == profilesListManager.selectedAccount.fingerprintDisableReason) {
      biometricsFlow?.let { flow ->
        stateData.value = BiometricPromptEvent.ShowFingerPrintBlockedDialog(flow)
      }
    }
    // The flag is cleared last, after every state for this reset is posted.
    profilesListManager.setShowFingerprintDisableReason(false)
  }

  override fun isFinished(): Boolean
    {
      return toggleConfig.isDarkModeEnabled()
    }

  /**
   * Order matters: recovery events go out first, and deviceBound must be set before
   * chooseDeviceType reads it.
   */
  private fun restoreState(args: Bundle?, savedInstance: Bundle?) {
    emitRestoreState(savedInstance)
    // If no set comes back, chooseDeviceType falls back to soft token.
    val deviceTypes = BundleHelper.getEnumSet(args, DeviceType::class.java, "ARG_DEVICE_TYPE_KEY")
    deviceBound = deviceBindingAuthorizationManager.canUseBiometrics(currentProfile)
    chooseDeviceType(deviceTypes)
  }

  private fun emitRestoreState(bundle: Bundle?) {
    if (bundle != null) {
      // A non-null saved bundle means the screen is being recreated, so Shown is posted ahead of
      // any recovery event.
      stateData.value = BiometricPromptEvent.Shown
    }

    if (flowData.value == SkippableEvent.Ignored) {
      if (pendingFailure) {
        stateData.value = SimpleEvent.RecoveryEvent.Abandoned
      } else {
        stateData.value = SimpleEvent.RecoveryEvent.Recovering
      }
    }
  }

  /**
   * Example: the set {BOUNDDEVICE_FINGERPRINT} with biometrics allowed gives fingerprintBound true
   * but deviceType BOUNDDEVICE_USERPIN; the type becomes fingerprint only after a biometric
   * success. Without biometrics, with a null set or with neither bound type, soft token is used.
   */
  private fun chooseDeviceType(deviceTypes: EnumSet<DeviceType>?) {
    if (deviceBound) {
      if (deviceTypes != null) {
        if (deviceTypes.contains(DeviceType.BOUNDDEVICE_FINGERPRINT)) {
          fingerprintBound = true
          deviceType = DeviceType.BOUNDDEVICE_USERPIN
        } else if (deviceTypes.contains(DeviceType.BOUNDDEVICE_USERPIN)) {
          fingerprintBound = false
          deviceType = DeviceType.BOUNDDEVICE_USERPIN
        } else {
          useSoftToken()
        }
      } else {
        useSoftToken()
      }
    } else {
      useSoftToken()
    }
  }

  /**
   * Falls back to a card label built from the last four digits of the base number and the sequence
   * number padded to nine digits.
   */
  private fun getProfileTitle(resources: Resources, profile: UserProfile): String {
    return if (profile.hasName()) {
      profile.name
    } else {
      resources.getString(
        R.string.login_label_currentProfileAccountCardNumber_format,
        DigitFormatter.lastFourDigits(profile.baseNumber.toString()),
        DigitFormatter.padToNineDigits(profile.sequenceNumber.toLong())
      )
    }

  }

  /**
   * Named profiles get a hint containing their name; the others get the plain enter-PIN text.
   */
  private fun getProfileHint(resources: Resources, profile: UserProfile): String {
    return if (profile.hasName()) {
      resources.getString(R.string.login_hint_loginWithCurrentProfile_format, getProfileTitle(resources, profile))
    } else {
      resources.getString(R.string.core_label_enterPin)
    }
  }

  /**
   * Clears fingerprintBound so the fingerprint dialog stays hidden.
   */
  private fun useSoftToken() {
    fingerprintBound = false
    deviceType = DeviceType.SOFTTOKEN
  }

  companion object
}
