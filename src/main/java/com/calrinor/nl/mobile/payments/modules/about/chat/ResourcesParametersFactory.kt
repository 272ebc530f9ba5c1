/*
 * Wraps Resources as a Koin parameters function. ChatAdapterDefinition passes it when resolving
 * MessageListManager, whose definition reads the Resources as its first parameter.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources

/**
 * Supplies the given resources as definition parameters.
 */
class ResourcesParametersFactory(private val resources: Resources) : () -> org.koin.core.parameter.DefinitionParameters {
    override fun invoke(): org.koin.core.parameter.DefinitionParameters = org.koin.core.parameter.parametersOf(resources)
}
