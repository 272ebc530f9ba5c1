package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources
import util.dataset.ChatAdapterDataSet
import util.dataset.DataSetDateLabelsAdder

object ChatAdapterDataSetDefinition {

    fun create(scope: util.bfl.a, parameters: util.bfi.a): ChatAdapterDataSet {
        // Expects Resources first, as ChatAdapterDefinition supplies; they are passed on to
        // DataSetDateLabelsAdder.
        val resources = parameters.a() as Resources
        return ChatAdapterDataSet(scope.b<DataSetDateLabelsAdder>(parameters = DataSetResourcesParametersProvider(resources)))
    }
}
