/*
 * Holds the declaration list shown by the list screen and records a building fund declarations
 * screen view. The event is sent once for each view model instance, from init.
 */
package util.buildingfund

import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.buildingfund2.BuildingFundDeclaration

/**
 * ViewModel for the declaration list of the Building Fund
 */
class DeclarationsViewModel(
    val declarations: List<BuildingFundDeclaration>,
    analytics: Analytics
) : ViewModel() {

    init {
        analytics.trackScreenView(AnalyticsEvents.ProductEvents.ProductViewEvents.MortgageBuildingFundDeclarationsEvent())
    }
}
