package com.calrinor.nl.mobile.payments.lib.utils

/**
 * Covariant in T, so NoneOption, an Option2<Nothing>, serves as an Option2 of any type.
 */
sealed class Option2<out T> {

    companion object {
        /**
         * Convert the nullable value into an [Option2].
         *
         * @return [Some] if parameter != null and [NoneOption] otherwise.
         */
        fun <T : Any> ofNullable(o: T?): Option2<T> = if (o == null) {
            NoneOption
        } else {
            Some(o)
        }
    }
}
