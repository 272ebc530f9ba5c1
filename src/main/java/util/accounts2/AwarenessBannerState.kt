/*
 * Closed set of banner states: a list of banner models to show, or nothing shown.
 */
package util.accounts2

import com.calrinor.nl.mobile.payments.modules.accounts.ui.uimodel.AwarenessBannerModel

sealed class AwarenessBannerState {
    data class ShowAwarenessBanner(val contracts: List<AwarenessBannerModel>) : AwarenessBannerState()
    object Hidden : AwarenessBannerState()
}
