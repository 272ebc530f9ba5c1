package com.calrinor.nl.mobile.payments.modules.customeronboarding.jointaccount.di

import org.koin.core.module.Module

/**
 * @see Module
 */
fun Module.JointAccountModuleDefinition() {
    // Lets a Module register the joint-account definitions held by JointAccountModule.
    JointAccountModule.registerDefinitions(this)
}
