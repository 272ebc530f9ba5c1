/*
 * Builds the five-page identity verification carousel with the same images and page order as the
 * onboarding consent flow, but with idv-prefixed texts and IdvEvents analytics. The getter creates
 * four pages inline and appends one fixed privacy page, so only the residence permit flag changes
 * the output. Every read of pages creates new page and event instances.
 */
package util.introduction

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents.IdvEvents

/**
 * Because this is a data class, equals and hashCode come from the single constructor flag, so two
 * instances with the same flag compare equal.
 */
data class IdvIntroductionPagesUseCase(private val isResidencePermitEnabled: Boolean) :
    IntroductionPagesSource {

    override val pages: List<IntroductionPage>
        get() {
            // The first four pages share this start label, and the privacy page uses the continue
            // label instead.
            val buttonText = R.string.idv_label_introduction_carrousel_startButton

            val page1 = IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselopenaccount,
                headerId = R.string.idv_label_introduction_carrousel_header1,
                textId = R.string.idv_label_introduction_carrousel_body1,
                pageViewAnalyticsEvent = IdvEvents.IdvViewEvents.IntroductionView(),
                buttonTextId = buttonText,
            )

            // The flag changes only this body text, for example true gives bodyScanDocument and
            // false gives body2.
            val page2 = IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselscandoc,
                headerId = R.string.idv_label_introduction_carrousel_header2,
                textId =
                if (isResidencePermitEnabled) {
                    R.string.idv_label_introduction_carrousel_bodyScanDocument
                } else {
                    R.string.idv_label_introduction_carrousel_body2
                },
                buttonTextId = buttonText,
                pageViewAnalyticsEvent = IdvEvents.IdvViewEvents.IntroductionCarousselPage1View(),
            )

            val page3 = IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselselfie,
                headerId = R.string.idv_label_introduction_carrousel_header3,
                textId = R.string.idv_label_introduction_carrousel_body3,
                pageViewAnalyticsEvent = IdvEvents.IdvViewEvents.IntroductionCarousselPage2View(),
                buttonTextId = buttonText,
            )

            val page4 = IntroductionPage(
                imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselsign,
                headerId = R.string.idv_label_introduction_carrousel_header4,
                textId = R.string.idv_label_introduction_carrousel_body4,
                pageViewAnalyticsEvent = IdvEvents.IdvViewEvents.IntroductionCarousselPage3View(),
                buttonTextId = buttonText,
            )

            // The privacy page is always appended last.
            val page5 = createPrivacyPage()

            return listOf(page1, page2, page3, page4, page5)
        }

    /**
     * This page uses the same resources as the consent flow's privacy page when automatic face
     * recognition is off, but reports the page view, button click and link click through
     * IdvEvents. It sets no secondary button. The drawable resolves through the imported R, the
     * same class the other pages name in full.
     */
    private fun createPrivacyPage(): IntroductionPage {
        // This is the link's visible label, and smallTextUrlId below supplies its target.
        val url = R.string.customeronboarding_label_confirmationPrivacyStatementUrlText
        val text = R.string.customeronboarding_label_PrivacySmalltext
        return IntroductionPage(
            imageId = R.drawable.il_devicebinding_privacy,
            headerId = R.string.customeronboarding_label_PrivacyTitle,
            textId = R.string.customeronboarding_label_PrivacyText,
            smallTextId = text,
            smallTextUrlTextId = url,
            smallTextUrlId = R.string.customeronboarding_label_confirmationPrivacyStatementUrl,
            pageViewAnalyticsEvent = IdvEvents.IdvViewEvents.IntroductionCarousselPermissionView(),
            showButton = true,
            buttonTextId = R.string.customeronboarding_label_introduction_carrousel_continueButton,
            buttonClickAnalyticsEvent = IdvEvents.IdvActionEvents.IntroductionCarousselContinueAction(),
            urlClickAnalyticsEvent = IdvEvents.IdvActionEvents.PrivacyStatementContinueAction(),
        )
    }
}
