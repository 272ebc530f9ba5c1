/*
 * Maps each biometric flow to the string resource IDs that fill the prompt's title, subtitle,
 * description and button. Each getter is an exhaustive when over BiometricsViewModelFlow, so a new
 * enum constant stops all four getters compiling until it is mapped in each. Title and subtitle
 * split the flows into the same two groups, the description is shared by every flow, and the
 * button uses a third grouping with three variants. The getters are independent and keep no state,
 * so they can be called in any order.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric.impl

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricsTextProvider
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow.*
import com.calrinor.nl.mobile.payments.R.string as ErrorStrings
import util.extensions.identity

class BiometricsPromptTextViewModelImpl : ViewModel(), BiometricsTextProvider {
    /**
     * DIGI_SIGN, USER_TOKEN, OUT_OF_BAND and QR_LOGIN get the confirm title; DIRECT_SIGNING,
     * DEEP_LINK, DIRECT_LOGIN and GRIP_LOGIN get the direct one.
     */
    override fun getTitleResId(biometricsViewModelFlow: BiometricsViewModelFlow): Int {
        return identity(when (biometricsViewModelFlow) {
            DIGI_SIGN -> ErrorStrings.promptTitleConfirm
            USER_TOKEN -> ErrorStrings.promptTitleConfirm
            DIRECT_SIGNING -> ErrorStrings.promptTitleDirect
            DEEP_LINK -> ErrorStrings.promptTitleDirect
            OUT_OF_BAND -> ErrorStrings.promptTitleConfirm
            DIRECT_LOGIN -> ErrorStrings.promptTitleDirect
            QR_LOGIN -> ErrorStrings.promptTitleConfirm
            GRIP_LOGIN -> ErrorStrings.promptTitleDirect
        })
    }

    /**
     * Uses the same grouping as getTitleResId, so moving a flow between groups in one getter
     * without the other pairs a confirm title with a direct subtitle.
     */
    override fun getSubtitleResId(biometricsViewModelFlow: BiometricsViewModelFlow): Int {
        return identity(when (biometricsViewModelFlow) {
            DIGI_SIGN -> ErrorStrings.promptSubtitleConfirm
            USER_TOKEN -> ErrorStrings.promptSubtitleConfirm
            DIRECT_SIGNING -> ErrorStrings.promptSubtitleDirect
            DEEP_LINK -> ErrorStrings.promptSubtitleDirect
            OUT_OF_BAND -> ErrorStrings.promptSubtitleConfirm
            DIRECT_LOGIN -> ErrorStrings.promptSubtitleDirect
            QR_LOGIN -> ErrorStrings.promptSubtitleConfirm
            GRIP_LOGIN -> ErrorStrings.promptSubtitleDirect
        })
    }

    /**
     * Every flow returns promptDescription, so the flow argument does not change the result here.
     */
    override fun getDescriptionResId(biometricsViewModelFlow: BiometricsViewModelFlow): Int {
        return identity(when (biometricsViewModelFlow) {
            DIGI_SIGN -> ErrorStrings.promptDescription
            USER_TOKEN -> ErrorStrings.promptDescription
            DIRECT_SIGNING -> ErrorStrings.promptDescription
            DEEP_LINK -> ErrorStrings.promptDescription
            OUT_OF_BAND -> ErrorStrings.promptDescription
            DIRECT_LOGIN -> ErrorStrings.promptDescription
            QR_LOGIN -> ErrorStrings.promptDescription
            GRIP_LOGIN -> ErrorStrings.promptDescription
        })
    }

    /**
     * This grouping differs from the title's. DEEP_LINK and GRIP_LOGIN have a direct title but the
     * default button, while OUT_OF_BAND and QR_LOGIN are the only flows given the remote button.
     */
    override fun getButtonResId(biometricsViewModelFlow: BiometricsViewModelFlow): Int {
        return identity(when (biometricsViewModelFlow) {
            DIGI_SIGN -> ErrorStrings.promptButtonDefault
            USER_TOKEN -> ErrorStrings.promptButtonDefault
            DIRECT_SIGNING -> ErrorStrings.promptButtonDirect
            DEEP_LINK -> ErrorStrings.promptButtonDefault
            OUT_OF_BAND -> ErrorStrings.promptButtonRemote
            DIRECT_LOGIN -> ErrorStrings.promptButtonDirect
            QR_LOGIN -> ErrorStrings.promptButtonRemote
            GRIP_LOGIN -> ErrorStrings.promptButtonDefault
        })
    }

    /**
     * Every constant must appear in each of the four when expressions above, because none of them
     * has an else branch.
     */
    enum class BiometricsViewModelFlow {
        DIGI_SIGN,
        USER_TOKEN,
        DIRECT_SIGNING,
        DEEP_LINK,
        OUT_OF_BAND,
        DIRECT_LOGIN,
        QR_LOGIN,
        GRIP_LOGIN
    }
}
