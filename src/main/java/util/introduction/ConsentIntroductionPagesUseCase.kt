/*
 * Builds the five-page onboarding introduction carousel, with two constructor flags deciding one
 * body text and which privacy page comes last. The pages getter creates four fixed pages inline
 * and gets the fifth from createPrivacyPage, so the privacy page is always the final entry. Each
 * page bundles drawable and string resource ids with the analytics event objects the carousel
 * reports. Nothing is cached, so every read of pages builds new page and event instances.
 */
package util.introduction

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents.CuoaEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.ConversationEvents.OnboardingScreenEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.SharedAccountOnboardingEvents

/**
 * Both flags are vals read only while pages are built, so one instance yields the same page
 * contents on every read.
 */
class ConsentIntroductionPagesUseCase(
    private val isResidencePermitEnabled: Boolean,
    private val isConsentAutomaticFaceRecognitionEnabled: Boolean,
) : IntroductionPagesSource {

    /**
     * The getter runs on every access, and the list order is the carousel order, page1 first and
     * the privacy page last.
     */
    override val pages: List<IntroductionPage>
        get() {
            val page1 = IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselopenaccount,
                headerId = R.string.customeronboarding_label_introduction_carrousel_header1,
                textId = R.string.customeronboarding_label_introduction_carrousel_body1,
                pageViewAnalyticsEvent = OnboardingScreenEvents.IntroductionEvent(),
            )

            // The residence permit flag swaps only this page's body text, for example true gives
            // bodyScanDocument and false gives body2, while image, header and analytics event stay
            // the same.
            val page2 = IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselscandoc,
                headerId = R.string.customeronboarding_label_introduction_carrousel_header2,
                textId =
                if (isResidencePermitEnabled) R.string.customeronboarding_label_introduction_carrousel_bodyScanDocument else R.string.customeronboarding_label_introduction_carrousel_body2,
                pageViewAnalyticsEvent = OnboardingScreenEvents.IntroductionCarousselPage1Event(),
            )

            val page3 = IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselselfie,
                headerId = R.string.customeronboarding_label_introduction_carrousel_header3,
                textId = R.string.customeronboarding_label_introduction_carrousel_body3,
                pageViewAnalyticsEvent = OnboardingScreenEvents.IntroductionCarousselPage2Event(),
            )

            // Of the first four pages only this one passes buttonTextId, using the continue label,
            // so the other three take whatever default IntroductionPage declares for it.
            val page4 = IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselsign,
                headerId = R.string.customeronboarding_label_introduction_carrousel_header4,
                textId = R.string.customeronboarding_label_introduction_carrousel_body4,
                pageViewAnalyticsEvent = OnboardingScreenEvents.IntroductionCarousselPage3Event(),
                buttonTextId = R.string.customeronboarding_label_introduction_carrousel_continueButton
            )

            // The face recognition flag is passed on under a different parameter name and is the
            // only input that changes the fifth page.
            val page5 =
                createPrivacyPage(isAutoFacialRecognitionEnabled = isConsentAutomaticFaceRecognitionEnabled)

            return listOf(page1, page2, page3, page4, page5)
        }

    /**
     * Both variants share the header, the small text and the link label, but differ in image, body
     * text, link target, button label and analytics events. Only the enabled variant sets
     * secondaryButtonTextId to the reject label. For example, false gives the
     * il_devicebinding_privacy image, PrivacyText, the confirmationPrivacyStatementUrl target and
     * CuoaEvents clicks.
     */
    private fun createPrivacyPage(isAutoFacialRecognitionEnabled: Boolean): IntroductionPage {
        // This holds the link's visible label, while the link target is passed separately through
        // smallTextUrlId.
        val url = R.string.customeronboarding_label_confirmationPrivacyStatementUrlText
        val text = R.string.customeronboarding_label_PrivacySmalltext
        // The enabled branch reports through SharedAccountOnboardingEvents, and the other branch
        // through OnboardingScreenEvents and CuoaEvents.
        return if (isAutoFacialRecognitionEnabled) {
            IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselprivacy,
                headerId = R.string.customeronboarding_label_PrivacyTitle,
                textId = R.string.customeronboarding_label_AutoFacialRecognitionPrivacyText,
                smallTextId = text,
                smallTextUrlTextId = url,
                smallTextUrlId = R.string.customeronboarding_label_privacyExplanationUrl,
                pageViewAnalyticsEvent = SharedAccountOnboardingEvents.SharedAccountOnboardingViewEvents.IntroductionCarousselPermissionView(),
                showButton = true,
                buttonTextId = R.string.customeronboarding_label_introduction_carrousel_acceptButton,
                buttonClickAnalyticsEvent = SharedAccountOnboardingEvents.OnboardingActions.IntroductionCarouselContinue(),
                secondaryButtonTextId = R.string.customeronboarding_label_introduction_carrousel_rejectButton,
                urlClickAnalyticsEvent = SharedAccountOnboardingEvents.OnboardingActions.PrivacyStatementContinue(),
            )
        } else {
            IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.il_devicebinding_privacy,
                headerId = R.string.customeronboarding_label_PrivacyTitle,
                textId = R.string.customeronboarding_label_PrivacyText,
                smallTextId = text,
                smallTextUrlTextId = url,
                smallTextUrlId = R.string.customeronboarding_label_confirmationPrivacyStatementUrl,
                pageViewAnalyticsEvent = OnboardingScreenEvents.IntroductionCarousselPermissionEvent(),
                showButton = true,
                buttonTextId = R.string.customeronboarding_label_introduction_carrousel_continueButton,
                buttonClickAnalyticsEvent = CuoaEvents.CuoaIntroductionContinueClick(),
                urlClickAnalyticsEvent = CuoaEvents.CuoaPrivacyStatementContinueClick(),
            )
        }

    }

}
