/*
 * Turns scan results and service states into the data of an error screen: the title, icon,
 * subtitle and button strings plus the ScanEvent the button dispatches, or null when no screen
 * applies. Scan results go through getScanErrorResources. Service states go through one function
 * for document verification and one for biometrics. Both give Locked, Maintenance and Denied the
 * same strings and events, but each uses its own strings for client, offline and service errors.
 * For ServiceError, the subtitle and button event come from the errorCode through the helper
 * lookups at the end, and ClientError and ServiceError also pass that code on. No state is kept,
 * so calls can happen in any order.
 */
package util.binding6

import com.calrinor.nl.mobile.payments.R

import util.action3.ScanEvent
import util.result2.ScanResult
import util.result2.ScanResult.ScanEmpty
import util.result2.ScanResult.ScanError
import util.result2.ScanResult.ScanLoading
import util.result2.ScanResult.ScanNotSupported
import util.result2.ServiceState

/**
 * Bare names such as ScanLoading match by equality, while ScanError and ScanNotSupported match any
 * instance through is; any other result reaches else and gives null.
 */
fun ScanResult.getScanErrorResources(): IDnVScanErrorResources? {
    return when (this) {
        ScanLoading -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_noNFC_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_noNFC_description,
                errorButton = R.string.deviceBinding_noNFC_button,
                buttonDispatchedEvent = ScanEvent.Error
            )
        }
        // ScanEmpty is the only scan case with the error icon; the other three use the alert icon.
        ScanEmpty -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_noChip_title,
                errorIcon = R.raw.feedback_error,
                errorSubtitle = R.string.deviceBinding_noChip_subtitle,
                errorButton = R.string.deviceBinding_noChip_button,
                buttonDispatchedEvent = ScanEvent.Pause
            )
        }
        is ScanError -> {
            // The title and subtitle are NFC-connection strings, but the button label comes from
            // the final-verification network-error string; the button dispatches Reset.
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_error_NFCconnectionTitle,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_error_NFCconnection,
                errorButton = R.string.deviceBinding_finalVerification_networkError_button,
                buttonDispatchedEvent = ScanEvent.Reset
            )
        }
        is ScanNotSupported -> {
            // ScanNotSupported reuses the MRZ scan-again strings and dispatches Help.
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_MRZ_scanAgainError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_MRZ_scanAgainError_subtitle,
                errorButton = R.string.deviceBinding_MRZ_scanAgainError_button,
                buttonDispatchedEvent = ScanEvent.Help
            )
        }
        else -> {
            // Other results have no error resources.
            null
        }
    }
}

/**
 * Picks the error screen for a document verification state. For example, a ServiceError whose
 * errorCode is "MESSAGE_BAI837_IDVCODE_202" gives the glare retry subtitle with Back, while one
 * with a null code gives the plain service-error subtitle with Skip.
 */
fun ServiceState.getVerifyDocumentErrorResources(): IDnVScanErrorResources? {
    // Binding this to result lets the is branches read errorCode through a smart cast.
    return when (val result = this) {
        ServiceState.Locked -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_TPS_blockedError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_TPS_blockedError_subtitle,
                errorButton = R.string.deviceBinding_TPS_blockedError_button,
                buttonDispatchedEvent = ScanEvent.Quit
            )
        }
        is ServiceState.ClientError -> {
            // The title and button are fixed; only the subtitle switches to its Code variant when
            // a code exists, and the same code is passed on as errorCode.
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_nfcVerification_fail_title,
                errorIcon = R.raw.feedback_error,
                errorSubtitle = if (result.errorCode != null) {
                    R.string.deviceBinding_nfcVerification_fail_subtitleCode
                } else {
                    R.string.deviceBinding_nfcVerification_fail_subtitle
                },
                errorButton = R.string.deviceBinding_nfcVerification_fail_button,
                buttonDispatchedEvent = ScanEvent.Continue,
                errorCode = result.errorCode
            )
        }
        ServiceState.Offline -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_nfcVerification_networkError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_nfcVerification_networkError_subtitle,
                errorButton = R.string.deviceBinding_nfcVerification_networkError_button,
                buttonDispatchedEvent = ScanEvent.Manual
            )
        }
        is ServiceState.ServiceError -> {
            // The subtitle and the event both come from the same code, and the two helpers list
            // the same seven codes. So each listed code pairs a retry subtitle with Back, null
            // gives the plain subtitle with Skip, and any other code gives the Code subtitle with
            // Skip.
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_nfcVerification_serviceError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = getServiceErrorSubtitle(result.errorCode),
                errorButton = R.string.deviceBinding_nfcVerification_serviceError_button,
                buttonDispatchedEvent = getServiceErrorAction(result.errorCode),
                errorCode = result.errorCode
            )
        }
        // Maintenance shows the signing max-device strings and dispatches Idle; the biometrics
        // function maps it the same way.
        ServiceState.Maintenance -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_signing_maxDevice_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_signing_maxDevice_subtitle,
                errorButton = R.string.deviceBinding_signing_maxDevice_button,
                buttonDispatchedEvent = ScanEvent.Idle
            )
        }
        ServiceState.Denied -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_TPS_edentifierError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_TPS_edentifierError_subtitle,
                errorButton = R.string.deviceBinding_TPS_edentifierError_button,
                buttonDispatchedEvent = ScanEvent.Done
            )
        }
        // Only the document function has an Unknown branch. It shows the expired strings and
        // reuses the fail button with Continue, while the biometrics function returns null for
        // Unknown.
        ServiceState.Unknown -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_nfcVerification_expired_title,
                errorIcon = R.raw.feedback_error,
                errorSubtitle = R.string.deviceBinding_nfcVerification_expired_subtitle,
                errorButton = R.string.deviceBinding_nfcVerification_fail_button,
                buttonDispatchedEvent = ScanEvent.Continue
            )
        }
        else -> {
            // Other results have no error resources.
            null
        }
    }
}

/**
 * Follows getVerifyDocumentErrorResources but uses the final-verification strings and the
 * biometrics code lookups. It has no Unknown branch, so Unknown and every other unlisted state
 * give null.
 */
fun ServiceState.getVerifyBiometricsErrorResources(): IDnVScanErrorResources? {
    return when (val result = this) {
        ServiceState.Locked -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_TPS_blockedError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_TPS_blockedError_subtitle,
                errorButton = R.string.deviceBinding_TPS_blockedError_button,
                buttonDispatchedEvent = ScanEvent.Quit
            )
        }
        is ServiceState.ClientError -> {
            // As for documents, a non-null code selects the Code subtitle and is carried along as
            // errorCode.
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_finalVerification_fail_title,
                errorIcon = R.raw.feedback_error,
                errorSubtitle = if (result.errorCode != null) {
                    R.string.deviceBinding_finalVerification_fail_subtitleCode
                } else {
                    R.string.deviceBinding_finalVerification_fail_subtitle
                },
                errorButton = R.string.deviceBinding_finalVerification_fail_button,
                buttonDispatchedEvent = ScanEvent.Continue,
                errorCode = result.errorCode
            )
        }
        ServiceState.Offline -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_finalVerification_networkError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_finalVerification_networkError_subtitle,
                errorButton = R.string.deviceBinding_finalVerification_networkError_button,
                buttonDispatchedEvent = ScanEvent.Manual
            )
        }
        is ServiceState.ServiceError -> {
            // Here only the 603 and 643 codes switch the button to Back. For example,
            // "MESSAGE_BAI837_IDVCODE_607" gives the face-too-close subtitle with Skip, while
            // "MESSAGE_BAI837_IDVCODE_603" gives the partial-face subtitle with Back.
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_finalVerification_serviceError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = getBiometricsServiceErrorSubtitle(result.errorCode),
                errorButton = R.string.deviceBinding_finalVerification_serviceError_button,
                buttonDispatchedEvent = getBiometricsServiceErrorAction(result.errorCode),
                errorCode = result.errorCode
            )
        }
        ServiceState.Maintenance -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_signing_maxDevice_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_signing_maxDevice_subtitle,
                errorButton = R.string.deviceBinding_signing_maxDevice_button,
                buttonDispatchedEvent = ScanEvent.Idle
            )
        }
        ServiceState.Denied -> {
            IDnVScanErrorResources(
                errorTitle = R.string.deviceBinding_TPS_edentifierError_title,
                errorIcon = R.raw.feedback_alert,
                errorSubtitle = R.string.deviceBinding_TPS_edentifierError_subtitle,
                errorButton = R.string.deviceBinding_TPS_edentifierError_button,
                buttonDispatchedEvent = ScanEvent.Done
            )
        }
        else -> {
            // Other results have no error resources.
            null
        }
    }
}

/**
 * Maps a document service error code to a subtitle: each listed code gets its own retry subtitle,
 * null gets the plain service-error subtitle, and any other code gets the Code variant.
 */
fun getServiceErrorSubtitle(errorCode: String?): Int {
    return when (errorCode) {
        "MESSAGE_BAI837_IDVCODE_201" -> R.string.deviceBinding_retry_notFocused_subtitle
        "MESSAGE_BAI837_IDVCODE_202" -> R.string.deviceBinding_retry_glare_subtitle
        "MESSAGE_BAI837_IDVCODE_203" -> R.string.deviceBinding_retry_tooDark_subtitle
        "MESSAGE_BAI837_IDVCODE_205" -> R.string.deviceBinding_retry_includeCorners_subtitle
        "MESSAGE_BAI837_IDVCODE_206" -> R.string.deviceBinding_retry_documentUnknown_subtitle
        "MESSAGE_BAI837_IDVCODE_511" -> R.string.deviceBinding_retry_noDataBack_subtitle
        "MESSAGE_BAI837_IDVCODE_512" -> R.string.deviceBinding_retry_noDataFront_subtitle
        // Null is matched on its own so that a missing code gets the plain subtitle instead of
        // falling to else and the Code variant.
        null -> R.string.deviceBinding_nfcVerification_serviceError_subtitle
        else -> R.string.deviceBinding_nfcVerification_serviceError_subtitleCode
    }
}

/**
 * Returns Back for exactly the seven codes that have a retry subtitle in getServiceErrorSubtitle;
 * null and every other code give Skip. Adding a code to only one of the two lists would pair a
 * retry subtitle with Skip, or a generic subtitle with Back.
 */
fun getServiceErrorAction(errorCode: String?): ScanEvent {
    return when (errorCode) {
        "MESSAGE_BAI837_IDVCODE_201",
        "MESSAGE_BAI837_IDVCODE_202",
        "MESSAGE_BAI837_IDVCODE_203",
        "MESSAGE_BAI837_IDVCODE_205",
        "MESSAGE_BAI837_IDVCODE_206",
        "MESSAGE_BAI837_IDVCODE_511",
        "MESSAGE_BAI837_IDVCODE_512" -> ScanEvent.Back
        else -> ScanEvent.Skip
    }
}

/**
 * The eleven biometrics codes share subtitles in pairs; for example, the 607 and 670 codes both
 * give the face-too-close text, and 678 alone gives face-cropped. The 203 code also appears in the
 * document table but gives a different subtitle here.
 */
fun getBiometricsServiceErrorSubtitle(errorCode: String?): Int {
    return when (errorCode) {
        "MESSAGE_BAI837_IDVCODE_203" -> R.string.deviceBinding_retry_poorExposure_subtitle
        "MESSAGE_BAI837_IDVCODE_603" -> R.string.deviceBinding_retry_partialFace_subtitle
        "MESSAGE_BAI837_IDVCODE_607" -> R.string.deviceBinding_retry_faceTooClose_subtitle
        "MESSAGE_BAI837_IDVCODE_608" -> R.string.deviceBinding_retry_faceTooFar_subtitle
        "MESSAGE_BAI837_IDVCODE_609" -> R.string.deviceBinding_retry_faceNotParallel_subtitle
        "MESSAGE_BAI837_IDVCODE_612" -> R.string.deviceBinding_retry_poorExposure_subtitle
        "MESSAGE_BAI837_IDVCODE_643" -> R.string.deviceBinding_retry_partialFace_subtitle
        "MESSAGE_BAI837_IDVCODE_670" -> R.string.deviceBinding_retry_faceTooClose_subtitle
        "MESSAGE_BAI837_IDVCODE_672" -> R.string.deviceBinding_retry_faceTooFar_subtitle
        "MESSAGE_BAI837_IDVCODE_673" -> R.string.deviceBinding_retry_faceNotParallel_subtitle
        "MESSAGE_BAI837_IDVCODE_678" -> R.string.deviceBinding_retry_faceCropped_subtitle
        // As in the document table, null gives the plain subtitle and unlisted codes get the Code
        // variant.
        null -> R.string.deviceBinding_finalVerification_serviceError_subtitle
        else -> R.string.deviceBinding_finalVerification_serviceError_subtitleCode
    }
}

/**
 * Back is returned only for the two codes mapped to the partial-face subtitle; the nine other
 * listed codes and null give Skip.
 */
fun getBiometricsServiceErrorAction(errorCode: String?): ScanEvent {
    return when (errorCode) {
        "MESSAGE_BAI837_IDVCODE_603",
        "MESSAGE_BAI837_IDVCODE_643" -> ScanEvent.Back
        else -> ScanEvent.Skip
    }
}
