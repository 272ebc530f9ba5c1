package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources
import util.dataset.DataSetDateLabelsAdder
import util.chat.list.DateFormatter

object DataSetDateLabelsAdderDefinition {
    fun create(scope: util.bfl.a, parameters: util.bfi.a): DataSetDateLabelsAdder {
        // This is the last link of the Resources chain started in ChatAdapterDefinition;
        // DateFormatter receives them.
        val resources = parameters.a() as Resources
        return DataSetDateLabelsAdder(DateFormatter(resources))
    }
}
