/*
 * Callers initialize with saved state, call load, then observe navigationEvent for the intent.
 */
package util.deeplink2

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import util.reload.Resource

interface LaunchNavigation {

    fun initialize(savedState: Bundle?)

    fun load()

    val navigationEvent: LiveData<Resource<Intent>>
}
