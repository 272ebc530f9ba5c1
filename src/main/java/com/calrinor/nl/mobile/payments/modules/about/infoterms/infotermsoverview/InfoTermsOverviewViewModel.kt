/*
 * Exposes the overview rows as LiveData for the fragment to observe and render.
 */
package com.calrinor.nl.mobile.payments.modules.about.infoterms.infotermsoverview

import androidx.lifecycle.LiveData

internal interface InfoTermsOverviewViewModel {
    val items: LiveData<List<InfoTermsAndConditionsOverviewItem>>
}
