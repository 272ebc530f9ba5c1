/*
 * ProfileNavigator fulfils this contract: it accepts ProfileRoute values and exposes the resulting
 * NavigationResult stream.
 */
package util.routing2

import androidx.lifecycle.LiveData
import util.directsigning2.ProfileNavigator

interface ProfileNavigation {

    fun getRoutes(): LiveData<ProfileNavigator.NavigationResult>
    fun navigate(route: ProfileNavigator.ProfileRoute)
}
