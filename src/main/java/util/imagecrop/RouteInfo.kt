/*
 * Pairs an intent to launch with its request code.
 */
package util.imagecrop

import android.content.Intent

data class RouteInfo(val intent: Intent, val requestCode: Int)
