/*
 * Drives the deeplink redirect screen. loadTransaction reads the transactionId query parameter
 * from the launch Uri and asks the router to navigate. Separately, a collector started in init
 * turns each intent the router emits into a Navigate state. So the navigation state arrives
 * asynchronously through that collector, not from loadTransaction itself.
 */
package util.applinkentry

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import util.applinkentry.AppLinkEntryState.Error
import util.applinkentry.AppLinkEntryState.Loading
import util.applinkentry.AppLinkEntryState.Navigate
import util.applinkrouter.AppLinkRouter
import util.event.Event
import util.navigation6.NavigationIntent
import util.qridv.QrIdvModel

/**
 * [AppLinkEntryViewModel] handles the application logic on app launch via deeplink.
 */
class AppLinkEntryViewModel(
    private val uri: Uri,
    private val router: AppLinkRouter,
) : ViewModel() {

    /**
     * Starts as Loading so observers have a value before loadTransaction runs.
     */
    private val state: MutableLiveData<AppLinkEntryState> = MutableLiveData(Loading)

    init {
        // Runs in viewModelScope, which ends collection when the ViewModel is cleared and uses the
        // main dispatcher, as the direct value setter in postNavigation needs.
        viewModelScope.launch {
            router.navigations().collect { postNavigation(it) }
        }
    }

    /**
     * Get the LiveData [AppLinkEntryState] state.
     */
    fun getState(): LiveData<AppLinkEntryState> = state

    /**
     * Go back from the redirect screen.
     */
    fun goBack() {
        router.goBack()
    }

    /**
     * Load the transaction details for introduction scope from the [uri] to navigate to the correct place in the app.
     */
    fun loadTransaction() {
        state.value = Loading
        val model = parseTransaction(uri)
        if (model != null) {
            navigateToTransaction(model)
        } else {
            // A Uri with no transactionId reaches here, and the router is not called.
            state.value = Error(ServerDataException(IceException.IceExceptionType.GENERIC))
        }
    }

    private fun parseTransaction(uri: Uri): QrIdvModel? {
        val transactionId = uri.getQueryParameter("transactionId")
        return if (transactionId != null) {
            QrIdvModel(transactionId, uri)
        } else {
            null
        }
    }

    private fun navigateToTransaction(model: QrIdvModel) {
        router.navigateToTransaction(model)
    }

    private fun postNavigation(intent: NavigationIntent<*>) {
        state.value = Navigate(Event(intent))
    }
}
