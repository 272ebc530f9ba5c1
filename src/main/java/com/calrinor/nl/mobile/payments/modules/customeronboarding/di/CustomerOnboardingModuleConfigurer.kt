package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import org.koin.core.module.Module

object CustomerOnboardingModuleConfigurer {
    /**
     * Registration is delegated to CustomerOnboardingModule.instance, and this object adds no
     * definitions of its own.
     */
    fun configure(module: b) {
        CustomerOnboardingModule.instance.registerDefinitions(module)
    }
}
