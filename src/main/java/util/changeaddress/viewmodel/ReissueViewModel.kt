/*
 * Contract for the reissue view model, where routes go in through handleRoute and states come out
 * through viewState.
 */
package util.changeaddress.viewmodel

import androidx.lifecycle.LiveData

interface ReissueViewModel {

    val viewState: LiveData<ReissueViewModelImpl.ReissueState>

    fun handleRoute(route: ReissueViewModelImpl.ReissueRoute)

}
