/*
 * Supplies string resource ids for a biometric prompt's title, subtitle, description and button,
 * each chosen by BiometricsViewModelFlow so that each flow can show its own texts.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric

import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricsPromptTextViewModelImpl

interface BiometricsTextProvider {
    fun getTitleResId(flow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow): Int

    fun getSubtitleResId(flow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow): Int

    fun getDescriptionResId(flow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow): Int

    fun getButtonResId(flow: BiometricsPromptTextViewModelImpl.BiometricsViewModelFlow): Int
}
