/*
 * Holds a present, non-null value for Option; equality and hash follow the wrapped value alone.
 */
package com.calrinor.nl.mobile.payments.lib.utils

class Some<T : Any>(inValue: T) : Option<T>() {
    val value = inValue

    override fun toString(): String = "Some($value)"

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            // Type arguments are erased, so only the values are compared.
            other is Some<*> -> value == other.value
            else -> false
        }

    override fun hashCode(): Int = value.hashCode()
}
