/*
 * Provides two Koin factories: the error-screen contract backed by an ErrorViewModel held in a
 * caller-supplied ViewModelStoreOwner, and a NavigationRouterImpl built around a caller-supplied
 * activity.
 */
package util.navigation.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentActivity
import org.koin.dsl.module
import util.errorscreen.ErrorViewContract
import util.errorscreen.ErrorViewModel
import util.navigation3.NavigationRouter
import util.navigation3.NavigationRouterImpl

object NavigationModule {

    val definitions = listOf(
        module {
            factory<ErrorViewContract> { (owner: ViewModelStoreOwner) ->
                val viewModelFactory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T = ErrorViewModel() as T
                }
                // ViewModelProvider reuses the ErrorViewModel already in the owner's store, so
                // resolutions with the same owner share one instance.
                ViewModelProvider(owner, viewModelFactory)
                        .get(ErrorViewModel::class.java) as ErrorViewContract
            }
            // Each resolution creates a new router, so each router has its own routes stream.
            factory<NavigationRouter> { (activity: SimpleSupportFragmentActivity) -> NavigationRouterImpl(activity) }
        }
    )
}
