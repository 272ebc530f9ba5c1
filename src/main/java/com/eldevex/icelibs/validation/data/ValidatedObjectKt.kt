package com.eldevex.icelibs.validation.data

import util.bal.validation.FieldValidator

/**
 *   Base object whose fields can be validated
 */
open class ValidatedObjectKt {

    /**
     * Check if the fields are valid and the output is valid
     * @return true if it's valid otherwise false
     */
    fun isValid(): Boolean {

        // The subclass's isOutputValid is consulted only after field validation passes.
        if (!FieldValidator.validate(this, javaClass)) {
            return false
        }
        return isOutputValid
    }

    /**
     * Subclasses override to add checks beyond field validation; default accepts.
     */
    protected open val isOutputValid: Boolean
        get() = true
}
