/*
 * Ties the PERSONAL_DATA_SCOPE_ID Koin scope to this view model's lifetime, opening it on creation
 * and closing it, with its scoped instances, on clearing.
 */
package util.personaldetails

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

class PersonalDetailsViewModel : ViewModel() {
    companion object {
        /**
         * This is called only for its side effect: fetching the view model through the activity's
         * store opens the scope, and nothing is returned.
         */
        fun createViewModel(activity: FragmentActivity) {
            (activity as ViewModelStoreOwner).getViewModel<PersonalDetailsViewModel>()
        }
    }

    // The personal data scope lives as long as this view model.
    init {
        org.koin.java.KoinJavaComponent.getKoin().getOrCreateScope(
            "PERSONAL_DATA_SCOPE_ID",
            named("PERSONAL_DATA_SCOPE_ID")
        )
    }

    override fun onCleared() {
        super.onCleared()
        org.koin.java.KoinJavaComponent.getKoin().getScopeOrNull("PERSONAL_DATA_SCOPE_ID")?.close()

    }
}
