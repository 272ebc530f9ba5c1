/*
 * Relays the fragment's navigation choice to the hosting screen, which shares this view model, as
 * a SingleEvent exposed read-only as LiveData.
 */
package util.appcompat2

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import util.appcompat.state.AppCompatNavigation
import util.livedata.SingleEvent

class AppCompatNavigationViewModel : ViewModel() {

    private val navigationEvents = SingleEvent<AppCompatNavigation>()
    val navigation: LiveData<AppCompatNavigation> = navigationEvents

    fun navigate(navigation: AppCompatNavigation) {
        navigationEvents.value = navigation
    }
}
