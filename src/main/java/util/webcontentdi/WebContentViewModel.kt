package util.webcontentdi

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import util.viewmodel3.ViewModelFactory

class WebContentViewModel : ViewModel() {
    companion object Launcher {
        // Binds a holder to the activity so the web content scope is closed together with it.
        fun launch(activity: FragmentActivity) {
            // The provider keeps this instance across configuration changes.
            val viewmodel = ViewModelProviders.of(activity, ViewModelFactory(
                WebContentViewModel()
            )
            ).get(WebContentViewModel::class.java)

        }
    }

    /**
     * Runs only when the activity finishes for good, so the scope survives rotation.
     */
    override fun onCleared() {
        super.onCleared()
        // Closes the web content scope.
        org.koin.java.KoinJavaComponent.getKoin().getScope("RELEVANT_WEB_CONTENT").c()
    }
}
