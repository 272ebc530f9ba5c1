/*
 * Resolves string resource ids through an Android Context, so StringProvider users need no Context
 * themselves.
 */
package util.placeofbirth

import android.content.Context
import androidx.annotation.StringRes

internal class ContextStringProvider(private val context: Context) : StringProvider {
    override
fun getString(@StringRes messageId: Int): String = context.getString(messageId)
}
