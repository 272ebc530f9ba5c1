package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources

/**
 * Supplies the given resources as definition parameters.
 */
class DataSetResourcesParametersProvider(private val resources: Resources) : () -> util.bfi.a {
    /**
     * Passes the same Resources on to the DataSetDateLabelsAdder definition.
     */
    override fun invoke(): util.bfi.a = util.bfi.b.a(resources)
}
