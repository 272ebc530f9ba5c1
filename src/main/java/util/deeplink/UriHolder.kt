/*
 * Mutable Uri slot; reading it before it is set throws an exception.
 */
package util.deeplink

import android.net.Uri

class UriHolder { lateinit var uri: Uri }
