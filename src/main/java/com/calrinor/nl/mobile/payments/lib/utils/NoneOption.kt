package com.calrinor.nl.mobile.payments.lib.utils

/**
 * A [Option] that represents the lack of a value.
 */
internal object NoneOption : Option<Nothing>() {
    /**
     * The object holds no value, so toString returns the fixed word None.
     */
    override fun toString(): String = "None"
}
