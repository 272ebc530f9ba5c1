/*
 * Packs the chosen countries into a bundle as a parcelable array under "selected_search_data".
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.search

import android.os.Bundle

object SearchArguments {
    fun createBundle(searchableData: List<SearchCountryItem>) = Bundle().apply {
        putParcelableArray("selected_search_data", searchableData.toTypedArray())
    }
}
