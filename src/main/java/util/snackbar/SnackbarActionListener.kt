/*
 * On click, starts the activity whose intent ContextUtils.createIntent builds from the stored
 * context.
 */
package util.snackbar

import android.content.Context
import android.view.View
import util.parcel.ContextUtils

internal class SnackbarActionListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = ContextUtils.createIntent(context)
        context.startActivity(intent)
    }

}
