package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources

/**
 * Supplies the given resources as definition parameters.
 */
class DataSetResourcesParametersProvider(private val resources: Resources) : () -> org.koin.core.parameter.DefinitionParameters {
    /**
     * Passes the same Resources on to the DateSeparatorInserter definition.
     */
    override fun invoke(): org.koin.core.parameter.DefinitionParameters = org.koin.core.parameter.parametersOf(resources)
}
