/*
 * Builds a DateSeparatorInserter around a DateFormatter made from Resources passed as the first
 * parameter, as DataSetResourcesParametersProvider supplies them. Any other first value makes the
 * cast throw.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources
import util.chat.list.DateSeparatorInserter
import util.chat.list.DateFormatter

object DataSetDateLabelsAdderDefinition {
    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): DateSeparatorInserter {
        val resources = parameters.component1() as Resources
        return DateSeparatorInserter(DateFormatter(resources))
    }
}
