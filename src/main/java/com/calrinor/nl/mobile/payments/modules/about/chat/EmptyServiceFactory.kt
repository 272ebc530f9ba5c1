package com.calrinor.nl.mobile.payments.modules.about.chat

import util.chat.format.RichTextFormatter

internal object EmptyServiceFactory : (util.bfl.a, util.bfi.a) -> RichTextFormatter {
    override fun invoke(scope: util.bfl.a, parameters: util.bfi.a): RichTextFormatter {
        return create(scope, parameters)
    }

    fun create(scope: util.bfl.a, parameters: util.bfi.a): RichTextFormatter {
        // Scope and parameters are unused, and every call builds a new formatter.
        return RichTextFormatter()
    }
}
