package util.introduction.carousel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.R as FacialCaptureR

import util.introduction.IntroductionPagesSource

/**
 * Supplies the introduction carousel as five pages. The residence-permit flag changes one body
 * text, and the face-recognition consent flag picks the final privacy page.
 */
class IntroductionCarouselProvider(
    private val isResidencePermitEnabled: Boolean,
    private val isConsentAutomaticFaceRecognitionEnabled: Boolean
) : IntroductionPagesSource {

    /**
     * This is a getter, so a new list is built on every read. Because both flags are constructor
     * vals, every read gives equal content.
     */
    override val pages: List<IntroductionPage>
        get() {
            val page1 = IntroductionPage(
                imageResourceId = FacialCaptureR.drawable.registration_view_introcarousselopenaccount,
                labelResourceId = R.string.dkwonboarding_label_introduction_carrousel_header1,
                bodyResourceId = R.string.dkwonboarding_label_introduction_carrousel_body1,
                analyticsOnViewEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionView()
            )

            // View events run one number behind the page: page2 sends
            // IntroductionCarousselPage1View, page3 sends Page2View and page4 sends Page3View.
            // Page1 sends IntroductionView instead.
            val page2 = IntroductionPage(
                imageResourceId = FacialCaptureR.drawable.registration_view_introcarousselscandoc,
                labelResourceId = R.string.dkwonboarding_label_introduction_carrousel_header2,
                bodyResourceId = if (isResidencePermitEnabled) {
                    // With residence permits enabled, this page uses the scan-document wording
                    // instead of body2.
                    R.string.dkwonboarding_label_introduction_carrousel_bodyScanDocument
                } else {
                    R.string.dkwonboarding_label_introduction_carrousel_body2
                },
                analyticsOnViewEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPage1View()
            )

            val page3 = IntroductionPage(
                imageResourceId = FacialCaptureR.drawable.registration_view_introcarousselselfie,
                labelResourceId = R.string.dkwonboarding_label_introduction_carrousel_header3,
                bodyResourceId = R.string.dkwonboarding_label_introduction_carrousel_body3,
                analyticsOnViewEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPage2View()
            )

            val page4 = IntroductionPage(
                imageResourceId = FacialCaptureR.drawable.registration_view_introcarousselsign,
                labelResourceId = R.string.dkwonboarding_label_introduction_carrousel_header4,
                bodyResourceId = R.string.dkwonboarding_label_introduction_carrousel_body4,
                analyticsOnViewEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPage3View()
            )

            // The privacy page is the only page marked isFinalPage.
            val page5 = privacyPage(isConsentAutomaticFaceRecognitionEnabled)

            // The list order sets page order, and page5 must stay last because it alone is the
            // final page.
            return listOf(page1, page2, page3, page4, page5)
        }

    /**
     * Both variants share the title, the small texts, the view event and both click events. They
     * differ in image, body text, link target and buttons.
     */
    private fun privacyPage(autoFacialRecognition: Boolean): IntroductionPage {

        val privacyStatementLabel = R.string.customeronboarding_label_confirmationPrivacyStatementUrlText
        // This resource is used as the smallBold text, while privacyStatementLabel is the small
        // label.
        val privacyStatementVisible = R.string.customeronboarding_label_PrivacySmalltext

        // With the consent flag on, the page shows accept and reject buttons. Its link points to
        // the privacy explanation, not the privacy statement.
        return if (autoFacialRecognition) {
            IntroductionPage(
                imageResourceId = R.drawable.il_registration_view_introarrouselprivacy,
                labelResourceId = R.string.customeronboarding_label_PrivacyTitle,
                bodyResourceId = R.string.customeronboarding_label_AutoFacialRecognitionPrivacyText,
                smallBold = privacyStatementVisible,
                smallLabel = privacyStatementLabel,
                smallLabelNavigationPath = R.string.customeronboarding_label_privacyExplanationUrl,
                analyticsOnViewEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPermissionView(),
                isFinalPage = true,
                buttonLabel = R.string.customeronboarding_label_introduction_carrousel_acceptButton,
                analyticsOnClickEvent = AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IntroductionCarouselContinue(),
                analyticsOnFinalPageButtonEvent = AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.PrivacyStatementContinue(),
                backButtonLabel = R.string.customeronboarding_label_introduction_carrousel_rejectButton,
                null
            )
        } else {
            // With the consent flag off, the page has a single continue button and no back button,
            // and it links to the privacy statement.
            IntroductionPage(
                imageResourceId = R.drawable.il_devicebinding_privacy,
                labelResourceId = R.string.customeronboarding_label_PrivacyTitle,
                bodyResourceId = R.string.customeronboarding_label_PrivacyText,
                smallBold = privacyStatementVisible,
                smallLabel = privacyStatementLabel,
                smallLabelNavigationPath = R.string.customeronboarding_label_confirmationPrivacyStatementUrl,
                analyticsOnViewEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPermissionView(),
                isFinalPage = true,
                buttonLabel = R.string.customeronboarding_label_introduction_carrousel_continueButton,
                analyticsOnClickEvent = AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IntroductionCarouselContinue(),
                analyticsOnFinalPageButtonEvent = AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.PrivacyStatementContinue()
            )
        }
    }
}
