/*
 * Holds the maintenance screen state. On construction it publishes a populate-UI state built from
 * a translation-backed messages model and records one screen-view analytics event per view model
 * instance.
 */
package util.maintenance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.Analytics
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import util.maintenance.model.MaintenanceMessages
import util.maintenance.state.MaintenanceUiState
import util.text2.Translations

class MaintenanceViewModel(functionalitiesDbManagerImpl: Translations, tealiumAnalytics: Analytics) : ViewModel() {

    private val maintenanceModel = MaintenanceMessages(functionalitiesDbManagerImpl)
    private val uiState: MutableLiveData<MaintenanceUiState> = MutableLiveData()

    init {
        // Assigning value directly requires construction on the main thread; the state is
        // delivered to observers as soon as they subscribe.
        uiState.value = MaintenanceUiState.PopulateUi(maintenanceModel)
        tealiumAnalytics.trackScreenView(AnalyticsEvents.ActionEvents.PaymentViews.Maintenance())
    }

    /**
     * Returned as read-only LiveData.
     */
    fun getUiState(): LiveData<MaintenanceUiState> {
        return uiState
    }
}
