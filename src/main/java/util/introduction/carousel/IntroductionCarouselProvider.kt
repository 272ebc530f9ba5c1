/*
 * Builds the five pages of the onboarding introduction carousel, each a set of resource IDs plus
 * the analytics event logged when the page is shown. Two constructor flags shape the result.
 * isResidencePermitEnabled picks the body text of the second page, and
 * isConsentAutomaticFaceRecognitionEnabled picks which of two privacy pages ends the list.
 */
package util.introduction.carousel

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.R as FacialCaptureR

import util.introduction.IntroductionPagesSource

class IntroductionCarouselProvider(
    private val isResidencePermitEnabled: Boolean,
    private val isConsentAutomaticFaceRecognitionEnabled: Boolean
) : IntroductionPagesSource {

    /**
     * This is a getter with no backing field, so every read builds new IntroductionPage objects
     * and new analytics event instances; read it once if the pages are compared or kept.
     */
    override val pages: List<IntroductionPage>
        get() {
            val page1 = IntroductionPage(
                imageId = FacialCaptureR.drawable.registration_view_introcarousselopenaccount,
                headerId = R.string.dkwonboarding_label_introduction_carrousel_header1,
                textId = R.string.dkwonboarding_label_introduction_carrousel_body1,
                pageViewAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionView()
            )

            // The view events are offset by one from the page numbers: page1 logs
            // IntroductionView, page2 logs IntroductionCarousselPage1View, page3 logs Page2View,
            // and page4 logs Page3View.
            val page2 = IntroductionPage(
                imageId = FacialCaptureR.drawable.registration_view_introcarousselscandoc,
                headerId = R.string.dkwonboarding_label_introduction_carrousel_header2,
                textId = if (isResidencePermitEnabled) {
                    // Only the body text depends on isResidencePermitEnabled; the image, header
                    // and analytics event are the same either way.
                    R.string.dkwonboarding_label_introduction_carrousel_bodyScanDocument
                } else {
                    R.string.dkwonboarding_label_introduction_carrousel_body2
                },
                pageViewAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPage1View()
            )

            val page3 = IntroductionPage(
                imageId = FacialCaptureR.drawable.registration_view_introcarousselselfie,
                headerId = R.string.dkwonboarding_label_introduction_carrousel_header3,
                textId = R.string.dkwonboarding_label_introduction_carrousel_body3,
                pageViewAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPage2View()
            )

            val page4 = IntroductionPage(
                imageId = FacialCaptureR.drawable.registration_view_introcarousselsign,
                headerId = R.string.dkwonboarding_label_introduction_carrousel_header4,
                textId = R.string.dkwonboarding_label_introduction_carrousel_body4,
                pageViewAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPage3View()
            )

            // The privacy page is the only page with showButton set.
            val page5 = privacyPage(isConsentAutomaticFaceRecognitionEnabled)

            // The list order sets page order, and page5 must stay last because it alone shows the
            // button.
            return listOf(page1, page2, page3, page4, page5)
        }

    /**
     * Both branches share the header, the small-text resources, the page-view event, the button
     * click event and the URL click event. They differ in image, body text, privacy URL and button
     * label, and only the automatic-face-recognition branch sets secondary button fields.
     */
    private fun privacyPage(autoFacialRecognition: Boolean): IntroductionPage {

        // Both branches use this as the link text of the small-text line.
        val privacyStatementLabel = R.string.customeronboarding_label_confirmationPrivacyStatementUrlText
        // This resource is used as the small text, while privacyStatementLabel is the small-text
        // label.
        val privacyStatementVisible = R.string.customeronboarding_label_PrivacySmalltext

        // With automatic face recognition enabled, the page gets accept and reject button labels,
        // and secondaryButtonClickAnalyticsEvent is passed as null, so no event is attached to the
        // reject button.
        return if (autoFacialRecognition) {
            IntroductionPage(
                imageId = R.drawable.il_registration_view_introarrouselprivacy,
                headerId = R.string.customeronboarding_label_PrivacyTitle,
                textId = R.string.customeronboarding_label_AutoFacialRecognitionPrivacyText,
                smallTextId = privacyStatementVisible,
                smallTextUrlTextId = privacyStatementLabel,
                smallTextUrlId = R.string.customeronboarding_label_privacyExplanationUrl,
                pageViewAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPermissionView(),
                showButton = true,
                buttonTextId = R.string.customeronboarding_label_introduction_carrousel_acceptButton,
                buttonClickAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IntroductionCarouselContinue(),
                urlClickAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.PrivacyStatementContinue(),
                secondaryButtonTextId = R.string.customeronboarding_label_introduction_carrousel_rejectButton,
                secondaryButtonClickAnalyticsEvent = null
            )
        } else {
            // Without that flag the page sets only the continue button; the secondary button
            // parameters are omitted, so IntroductionPage's default values apply.
            IntroductionPage(
                imageId = R.drawable.il_devicebinding_privacy,
                headerId = R.string.customeronboarding_label_PrivacyTitle,
                textId = R.string.customeronboarding_label_PrivacyText,
                smallTextId = privacyStatementVisible,
                smallTextUrlTextId = privacyStatementLabel,
                smallTextUrlId = R.string.customeronboarding_label_confirmationPrivacyStatementUrl,
                pageViewAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPermissionView(),
                showButton = true,
                buttonTextId = R.string.customeronboarding_label_introduction_carrousel_continueButton,
                buttonClickAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.IntroductionCarouselContinue(),
                urlClickAnalyticsEvent = AnalyticsEvents.SharedAccountOnboardingEvents.OnboardingActions.PrivacyStatementContinue()
            )
        }
    }
}
