package util.navigationtarget

import androidx.appcompat.app.AppCompatActivity
import util.navigation6.NavigationIntent

/**
 * Common contract for building the navigation intent to an activity screen.
 */
interface ActivityTargetProvider {
    fun createTarget(): NavigationIntent<out AppCompatActivity>
}
