/*
 * Contract for a navigator that accepts DirectSigningNavigator2.Route values and emits
 * DirectSigningNavigator2.Event values.
 */
package util.routing2

import androidx.lifecycle.LiveData
import util.directsigning2.DirectSigningNavigator2

interface EntryNavigation {

    fun getRoutes(): LiveData<DirectSigningNavigator2.Event>
    fun navigate(route: DirectSigningNavigator2.Route)
}
