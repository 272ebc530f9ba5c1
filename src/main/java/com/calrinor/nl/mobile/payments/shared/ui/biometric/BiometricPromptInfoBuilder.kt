/*
 * Prompt info builder that copies the title, description and negative button text from a
 * BiometricModel into the prompt when build is called.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric

import androidx.biometric.BiometricPrompt

class BiometricPromptInfoBuilder(private val biometricModel: BiometricModel) : BiometricPrompt.PromptInfo.Builder() {
    override fun build(): BiometricPrompt.PromptInfo {
        setTitle(biometricModel.title)
        setDescription(biometricModel.description)
        setNegativeButtonText(biometricModel.negativeButtonText)
        return super.build()
    }
}
