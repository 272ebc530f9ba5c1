package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources
import util.dataset.ChatAdapterDataSet
import util.dataset.DataSetDateLabelsAdder

object ChatAdapterDataSetDefinition {

    fun create(scope: org.koin.core.scope.Scope, parameters: org.koin.core.parameter.DefinitionParameters): ChatAdapterDataSet {
        // Expects Resources first, as ChatAdapterDefinition supplies; they are passed on to
        // DataSetDateLabelsAdder.
        val resources = parameters.a() as Resources
        return ChatAdapterDataSet(scope.get<DataSetDateLabelsAdder>(parameters = DataSetResourcesParametersProvider(resources)))
    }
}
