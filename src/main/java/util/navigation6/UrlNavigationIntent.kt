/*
 * Opens a URL with an ACTION_VIEW intent. If no installed app can handle it, the
 * ActivityNotFoundException is logged rather than thrown to the caller.
 */
package util.navigation6

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import util.log.Logger

class UrlNavigationIntent internal constructor(private val url: String) : NavigationIntent<Unit>(Unit::class, null) {
  fun openInBrowser(navigateFrom: Context) {
    try {
      val uri = Uri.parse(url)
      navigateFrom.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
      Logger.errorWithThrowable("NavigationIntent", "Browser not available", e)
    }
  }
}
