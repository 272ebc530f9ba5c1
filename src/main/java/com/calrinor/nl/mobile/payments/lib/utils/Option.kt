package com.calrinor.nl.mobile.payments.lib.utils

/**
 * Covariant in T, so NoneOption, an Option<Nothing>, serves as an Option of any type.
 */
sealed class Option<out T> {

    companion object {
        /**
         * Convert the nullable value into an [Option].
         *
         * @return [Some] if parameter != null and [NoneOption] otherwise.
         */
        fun <T : Any> fromNullable(o: T?): Option<T> = if (o == null) {
            NoneOption
        } else {
            Some(o)
        }
    }
}
