/*
 * Reads the issuer token id extra, returning null for a null intent, a missing extra or a thrown
 * exception.
 */
package util.issuertoken

import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics

class IssuerTokenExtractor {

    fun getIssuerTokenId(intent: Intent?) = try {
        intent?.getStringExtra("extra_issuer_token_id")
    } catch (exception: Exception) {
        FirebaseCrashlytics.getInstance().recordException(exception)
        null
    }
}
