/*
 * Turns each onboarding ErrorCode into the ErrorScreenState that the error screen shows. Every
 * branch builds an ErrorText from string resource IDs and can add a VisualContent, which is either
 * a Lottie raw resource or a drawable. It also attaches a ScreenAnalytics: either the shared
 * defaultState or a pair of screen and retry events. Many codes reuse the same strings. For
 * example, MessageBpmcob3005 through 3013 all share the comparison-error title and body. Drawables
 * are referenced through utilR, which is only an alias for the same R class.
 */
package util.on

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.R as utilR

/**
 * A single ScreenAnalytics built once with its constructor defaults. It is reused by reference in
 * every branch that reports no specific screen event. Any branch that does report one builds a
 * fresh ScreenAnalytics whose tryAgainRetryEvent is always CuoaErrorRetryClick.
 */
private val defaultState = ScreenAnalytics()

/**
 * Maps an [ErrorCode] onboarding error to the [ErrorScreenState] shown for it: the [ErrorText] of the general
 * error UI, an optional [VisualContent] and the [ScreenAnalytics] to report.
 * - MessageErrorCode: specific message errors received during the onboarding process
 * - ClientErrorCode: client errors
 */
fun ErrorCode.toUiState(): ErrorScreenState {
    // The when is the function's return value and has no else, so Kotlin requires it to cover
    // every ErrorCode subtype; a new subtype fails to compile until it gets a branch here. For
    // example, MessageBpmcob0071B yields the passport-expired header and subheader, the shared
    // incomplete-documents try-again button, no visual content, and
    // ConfirmClientDetailsExpiredDocumentsErrorEvent. Only MessageBpmcob0002 and 0004 pass more
    // than two positional ErrorText arguments. Branches that omit continueText (3015, 3017, 3020,
    // 3021) or visualContent rely on the constructor defaults of ErrorText and ErrorScreenState.
    return when (this) {
        is ErrorCode.MessageErrorCode.MessageBpmcob0002 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_not_supported_international_identity_document_error_title,
                R.string.customeronboarding_not_supported_international_identity_document_error_text,
                R.string.customeronboarding_not_allowed_international_identity_document_error_url,
                R.string.customeronboarding_not_allowed_international_identity_document_error_url_text,
                R.string.customeronboarding_not_supported_international_identity_document_error_try_again_button_label
            ),
            visualContent = VisualContent.LottieAnimation(R.raw.feedback_error),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.InvalidInternationalDocumentEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0004 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_USPersonErrorHeaderLabel,
                R.string.customeronboarding_label_USPersonErrorSubHeaderLabel,
                R.string.customeronboarding_link_us_appointment,
                continueText = R.string.customeronboarding_label_USPersonErrorRedirectButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.UsPersonErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0006 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_invalid_fields_title,
                R.string.customeronboarding_error_invalid_fields_body,
                continueText = R.string.customeronboarding_error_invalid_fields_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0014 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_underAgedHeaderLabel,
                R.string.customeronboarding_label_underAgedStudentSubHeaderLabel,
                continueText = R.string.customeronboarding_label_underAgedCancelRequestButtonLabel
            ),
            visualContent = VisualContent.LottieAnimation(R.raw.feedback_info),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsUnderageErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0016 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_invalid_fields_title,
                R.string.customeronboarding_error_invalid_fields_body,
                continueText = R.string.customeronboarding_error_invalid_fields_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0019 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_invalid_fields_title,
                R.string.customeronboarding_error_invalid_fields_body,
                continueText = R.string.customeronboarding_error_invalid_fields_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0021 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_problem_with_scanning_title,
                R.string.customeronboarding_error_problem_with_scanning_body,
                continueText = R.string.customeronboarding_error_problem_with_scanning_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0027 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_problem_with_scanning_title,
                R.string.customeronboarding_error_problem_with_scanning_body,
                continueText = R.string.customeronboarding_error_problem_with_scanning_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0029 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_denied_risk_title,
                R.string.customeronboarding_error_denied_risk_body,
                continueText = R.string.customeronboarding_error_denied_risk_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0031 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_denied_risk_title,
                R.string.customeronboarding_error_denied_risk_body,
                continueText = R.string.customeronboarding_error_denied_risk_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0032 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_incapacitated_title,
                R.string.customeronboarding_error_incapacitated_body,
                continueText = R.string.customeronboarding_error_incapacitated_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0033 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_denied_risk_title,
                R.string.customeronboarding_error_denied_risk_body,
                continueText = R.string.customeronboarding_error_denied_risk_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0038 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_invalid_fields_title,
                R.string.customeronboarding_error_invalid_fields_body,
                continueText = R.string.customeronboarding_error_invalid_fields_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0071A -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_expiredDocumentIDHeaderLabel,
                R.string.customeronboarding_label_expiredDocumentIDSubHeaderLabel,
                continueText = R.string.customeronboarding_label_incompleteDocumentsTryAgainButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsExpiredDocumentsErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0071B -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_expiredDocumentPassportHeaderLabel,
                R.string.customeronboarding_label_expiredDocumentPassportSubHeaderLabel,
                continueText = R.string.customeronboarding_label_incompleteDocumentsTryAgainButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsExpiredDocumentsErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0071C -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_expiredDocumentResidencepermitHeaderLabel,
                R.string.customeronboarding_label_expiredDocumentResidencepermitSubHeaderLabel,
                continueText = R.string.customeronboarding_label_incompleteDocumentsTryAgainButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsExpiredDocumentsErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0071D -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_expiredDocumentDrivingLicenseHeaderLabel,
                R.string.customeronboarding_label_expiredDocumentDrivingLicenseSubHeaderLabel,
                continueText = R.string.customeronboarding_label_incompleteDocumentsTryAgainButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsExpiredDocumentsErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0072 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_underAgedHeaderLabel,
                R.string.customeronboarding_label_underAgedStudentSubHeaderLabel,
                continueText = R.string.customeronboarding_label_underAgedCancelRequestButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsUnderageErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0093 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_duplication_title,
                R.string.customeronboarding_error_duplication_body,
                continueText = R.string.customeronboarding_label_DuplicationErrorCallButtonLabel
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob0095 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_special_nationality_title,
                R.string.customeronboarding_label_progress_rejected_special_nationality_body,
                continueText = R.string.customeronboarding_label_progress_rejected_special_nationality_button
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.SpecialNationalityDocumentBlockedEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3000 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_rdc_match_error_title,
                R.string.customeronboarding_label_progress_rejected_rdc_match_error_body,
                continueText = R.string.customeronboarding_label_progress_rejected_rdc_match_error_button

            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3002 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_already_customer_title,
                R.string.customeronboarding_label_progress_rejected_already_customer_body,
                continueText = R.string.customeronboarding_label_progressRejectedAlreadyCustomerRedirectButtonLabel
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3004 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_denied_risk_title,
                R.string.customeronboarding_error_denied_risk_body,
                continueText = R.string.customeronboarding_error_denied_risk_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3005 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3006 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3007 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3008 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3009 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3010 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3012 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3013 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_data_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3014 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_title,
                R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_body,
                continueText = R.string.customeronboarding_label_progress_rejected_comparison_error_selfie_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3015 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_rdc_match_error_title,
                R.string.customeronboarding_label_progress_rejected_rdc_match_error_body
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3017 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_rdc_match_error_title,
                R.string.customeronboarding_label_progress_rejected_rdc_match_error_body
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3018 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_label_fenergo_delayedFourHour_title,
                subTitle = R.string.customeronboarding_label_fenergo_delayedFourHour_description,
                continueText = R.string.core_button_close
            ),
            visualContent = VisualContent.DrawableImage(utilR.drawable.registration_view_fenergopending),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3019 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_label_fenergo_delayedTwoDays_title,
                subTitle = R.string.customeronboarding_label_fenergo_delayedTwoDays_description,
                continueText = R.string.core_button_close
            ),
            visualContent = VisualContent.DrawableImage(utilR.drawable.registration_view_fenergopending),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3020 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_label_fenergo_failedRejected_title,
                subTitle = R.string.customeronboarding_label_fenergo_failedRejected_description
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3021 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_label_fenergo_rejected_title,
                subTitle = R.string.customeronboarding_label_fenergo_rejected_description
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3022 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_rejection_title_cdd_rejected,
                subTitle = R.string.customeronboarding_rejection_body_cdd_rejected,
                continueText = R.string.customeronboarding_rejection_button_main_cdd_rejected
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3023 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_label_DuplicationErrorHeaderLabel,
                subTitle = R.string.customeronboarding_label_DuplicationErrorCallServiceBody,
                continueText = R.string.customeronboarding_label_DuplicationErrorCallButtonLabel
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3024 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_label_DuplicationErrorHeaderLabel,
                subTitle = R.string.customeronboarding_label_DuplicationErrorMakeAppointmentBody,
                continueText = R.string.customeronboarding_label_DuplicationErrorMakeAppointmentButtonLabel
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3025 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_label_DuplicationErrorHeaderLabel,
                subTitle = R.string.customeronboarding_label_DuplicationErrorMakeAppointmentBody,
                continueText = R.string.customeronboarding_label_DuplicationErrorMakeAppointmentButtonLabel
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob3029 -> ErrorScreenState(
            errorText = ErrorText(
                title = R.string.customeronboarding_error_inProgress_title,
                subTitle = R.string.customeronboarding_error_inProgress_body,
                continueText = R.string.customeronboarding_error_inProgress_button
            ),
            visualContent = VisualContent.LottieAnimation(R.raw.feedback_info),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmcob9999 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_unrecoverableError_title,
                R.string.customeronboarding_unrecoverableError_body,
                continueText = R.string.customeronboarding_unrecoverableError_button
            ),
            visualContent = VisualContent.LottieAnimation(R.raw.feedback_error),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0006 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_title,
                R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_body,
                continueText = R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0009 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_expiry_date_ID_title,
                R.string.customeronboarding_label_progress_rejected_expiry_date_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_expiry_date_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0011 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_title,
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0015A -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_incompleteDocumentsIDHeaderLabel,
                R.string.customeronboarding_label_incompleteDocumentsIDSubHeaderLabel,
                continueText = R.string.customeronboarding_label_incompleteDocumentsTryAgainButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsIncompleteDocumentsErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0015B -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_incompleteDocumentsPassportHeaderLabel,
                R.string.customeronboarding_label_incompleteDocumentsPassportSubHeaderLabel,
                continueText = R.string.customeronboarding_label_incompleteDocumentsTryAgainButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsIncompleteDocumentsErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0015C -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_incompleteDocumentsResidencepermitHeaderLabel,
                R.string.customeronboarding_label_incompleteDocumentsResidencepermitSubHeaderLabel,
                continueText = R.string.customeronboarding_label_incompleteDocumentsTryAgainButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsIncompleteDocumentsErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0015D -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_incompleteDocumentsDrivingLicenseHeaderLabel,
                R.string.customeronboarding_label_incompleteDocumentsDrivingLicenseSubHeaderLabel,
                continueText = R.string.customeronboarding_label_incompleteDocumentsTryAgainButtonLabel
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.ConfirmClientDetailsIncompleteDocumentsErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0016 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_missing_details_ID_title,
                R.string.customeronboarding_label_progress_rejected_missing_details_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_missing_details_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0017 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_missing_front_or_back_ID_title,
                R.string.customeronboarding_label_progress_rejected_missing_front_or_back_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_missing_front_or_back_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0018 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_missing_front_or_back_ID_title,
                R.string.customeronboarding_label_progress_rejected_missing_front_or_back_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_missing_front_or_back_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0023 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_copied_ID_title,
                R.string.customeronboarding_label_progress_rejected_copied_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_copied_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0026 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_title,
                R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_body,
                continueText = R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0028 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_damaged_ID_title,
                R.string.customeronboarding_label_progress_rejected_damaged_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_damaged_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0032 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_title,
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0033 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_title,
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0051 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_title,
                R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_body,
                continueText = R.string.customeronboarding_label_progress_rejected_unreadable_MRZ_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0055 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_missing_details_ID_title,
                R.string.customeronboarding_label_progress_rejected_missing_details_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_missing_details_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0066 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_missing_details_ID_title,
                R.string.customeronboarding_label_progress_rejected_missing_details_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_missing_details_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk0067 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_cannot_process_ID_title,
                R.string.customeronboarding_label_progress_rejected_cannot_process_ID_body,
                continueText = R.string.customeronboarding_label_DuplicationErrorBranchButtonLabel
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk1001 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_title,
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk1002 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_title,
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk1004 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_title,
                R.string.customeronboarding_label_progress_rejected_photo_quality_ID_body,
                continueText = R.string.customeronboarding_label_progress_rejected_photo_quality_ID_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk1006 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_security_auth_issue_scanning_title,
                R.string.customeronboarding_error_security_auth_issue_scanning_body,
                continueText = R.string.customeronboarding_error_security_auth_issue_scanning_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk1007 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_security_auth_issue_scanning_title,
                R.string.customeronboarding_error_security_auth_issue_scanning_body,
                continueText = R.string.customeronboarding_error_security_auth_issue_scanning_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.MessageBpmmtk1008 -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_error_security_auth_issue_scanning_title,
                R.string.customeronboarding_error_security_auth_issue_scanning_body,
                continueText = R.string.customeronboarding_error_security_auth_issue_scanning_button
            ),
            screenAnalytics = defaultState
        )

        // Idv errors
        is ErrorCode.MessageErrorCode.IdvDocumentNotAccepted -> ErrorScreenState(
            errorText = ErrorText(
                R.string.idv_error_scanOtherIdAgain_title,
                R.string.idv_error_scanOtherIdAgain_body,
                continueText = R.string.idv_error_scanOtherIdAgain_button
            ),
            visualContent = VisualContent.LottieAnimation(R.raw.feedback_error),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.IdvDocumentImageNotClear -> ErrorScreenState(
            errorText = ErrorText(
                R.string.idv_error_scanAgain_title,
                R.string.idv_error_scanAgain_body,
                continueText = R.string.idv_error_scanAgain_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.Unknown -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_generalTechnicalError_title,
                R.string.customeronboarding_generalTechnicalError_subtitle,
                continueText = R.string.customeronboarding_generalTechnicalError_button
            ),
            visualContent = VisualContent.LottieAnimation(R.raw.feedback_error),
            screenAnalytics = defaultState
        )

        is ErrorCode.MessageErrorCode.UnknownIdv -> ErrorScreenState(
            errorText = ErrorText(
                R.string.idv_error_returnToWelcome_title,
                R.string.idv_error_returnToWelcome_body,
                continueText = R.string.idv_error_returnToWelcome_button
            ),
            visualContent = VisualContent.LottieAnimation(R.raw.feedback_error),
            screenAnalytics = defaultState
        )

        // Client errors
        is ErrorCode.ClientErrorCode.ClientAmlRejected -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_aml_error_title,
                R.string.customeronboarding_aml_error_text,
                continueText = R.string.customeronboarding_aml_error_button
            ),
            screenAnalytics = defaultState
        )

        is ErrorCode.ClientErrorCode.ClientNationalityMissing -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customer_onboarding_invalid_nationality_error_title,
                R.string.customer_onboarding_invalid_nationality_error_text,
                continueText = R.string.customer_onboarding_invalid_nationality_error_try_again_button_label
            ),
            screenAnalytics = ScreenAnalytics(
                screenEvent = AnalyticsEvents.ConversationEvents.OnboardingScreenEvents.InputValidationErrorEvent(),
                tryAgainRetryEvent = AnalyticsEvents.ConversationEvents.CuoaEvents.CuoaErrorRetryClick()
            )
        )

        is ErrorCode.ClientErrorCode.ClientAmlBusiness -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_rejected_business_prospect_title,
                R.string.customeronboarding_rejected_business_prospect_body,
                continueText = R.string.customeronboarding_rejected_business_prospect_button
            ),
            visualContent = VisualContent.DrawableImage(utilR.drawable.registration_view_introcarousselopenaccount),
            screenAnalytics = defaultState
        )

        is ErrorCode.ClientErrorCode.ClientAmlPrivateBanking -> ErrorScreenState(
            errorText = ErrorText(
                R.string.customeronboarding_rejected_five_hundred_k_prospect_title,
                R.string.customeronboarding_rejected_five_hundred_k_prospect_body,
                continueText = R.string.customeronboarding_rejected_five_hundred_k_prospect_button
            ),
            visualContent = VisualContent.DrawableImage(utilR.drawable.registration_view_introcarousselopenaccount),
            screenAnalytics = defaultState
        )
    }
}
