/*
 * Contract for routers that publish the next screen's intent as LiveData after navigate.
 */
package util.navigation3

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.NavigationAction

interface NavigationRouter {
    val routes: LiveData<NavigationRouterImpl.NextRoute>

    fun navigate(navigationAction: NavigationAction)
}
