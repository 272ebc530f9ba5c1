package com.calrinor.nl.mobile.payments.modules.about.chat

import android.content.res.Resources

/**
 * Supplies the given resources as definition parameters.
 */
class ResourcesParametersFactory(private val resources: Resources) : () -> util.bfi.a {
    /**
     * Builds fresh parameters on each call, always around the same Resources.
     */
    override fun invoke(): util.bfi.a = util.bfi.b.a(resources)
}
