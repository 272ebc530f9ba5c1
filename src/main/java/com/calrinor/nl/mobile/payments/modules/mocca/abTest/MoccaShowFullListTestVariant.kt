/*
 * These are the two outcomes of the show-full-list test, picked by the variant provider.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.abTest

enum class MoccaShowFullListTestVariant {
    VARIANT_A,
    VARIANT_B
}
