/*
 * Builds a four-page residence permit introduction carousel from pdr-prefixed texts, with the
 * privacy page last. Each page comes from its own factory method, and the getter lists them in a
 * fixed order. No analytics events are passed, so those parameters take IntroductionPage's
 * defaults. Every read of pages builds new instances.
 */
package util.introduction

import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage

/**
 * The flag affects only the scan document page's body text.
 */
class ResidencePermitIntroductionPagesUseCase(
    private val isResidencePermitEnabled: Boolean,
) : IntroductionPagesSource {

    /**
     * A new list is built on each access, and its order is the order the carousel shows.
     */
    override val pages: List<IntroductionPage>
        get() {
            return listOf(
                createOpenAccountPage(),
                createScanDocumentPage(),
                createSelfiePage(),
                createPrivacyPage(),
            )
        }

    private fun createOpenAccountPage(): IntroductionPage {
        return IntroductionPage(
            imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselopenaccount,
            headerId = R.string.pdr_label_introduction_carrousel_header1,
            textId = R.string.pdr_label_introduction_carrousel_body1,
            buttonTextId = R.string.pdr_label_introduction_carrousel_startButton,
        )
    }

    /**
     * For example, true selects bodyScanDocument and false selects body2, and nothing else on the
     * page changes.
     */
    private fun createScanDocumentPage(): IntroductionPage {
        return IntroductionPage(
            imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselscandoc,
            headerId = R.string.pdr_label_introduction_carrousel_header2,
            textId =
                if (isResidencePermitEnabled) R.string.pdr_label_introduction_carrousel_bodyScanDocument else R.string.pdr_label_introduction_carrousel_body2,
            buttonTextId = R.string.pdr_label_introduction_carrousel_startButton,
        )
    }

    private fun createSelfiePage(): IntroductionPage {
        return IntroductionPage(
            imageId = com.calrinor.nl.mobile.payments.R.drawable.registration_view_introcarousselselfie,
            headerId = R.string.pdr_label_introduction_carrousel_header3,
            textId = R.string.pdr_label_introduction_carrousel_body3,
            buttonTextId = R.string.pdr_label_introduction_carrousel_startButton,
        )
    }

    /**
     * This page reuses the customeronboarding privacy resources of the other flows but shows the
     * pdr start label instead of continue. It sets no secondary button and no analytics events.
     */
    private fun createPrivacyPage(): IntroductionPage {
        return IntroductionPage(
            imageId = com.calrinor.nl.mobile.payments.R.drawable.il_devicebinding_privacy,
            headerId = R.string.customeronboarding_label_PrivacyTitle,
            textId = R.string.customeronboarding_label_PrivacyText,
            smallTextId = R.string.customeronboarding_label_PrivacySmalltext,
            smallTextUrlTextId = R.string.customeronboarding_label_confirmationPrivacyStatementUrlText,
            smallTextUrlId = R.string.customeronboarding_label_confirmationPrivacyStatementUrl,
            showButton = true,
            buttonTextId = R.string.pdr_label_introduction_carrousel_startButton,
        )
    }
}
