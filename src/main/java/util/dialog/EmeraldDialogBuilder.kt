package util.dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Alert dialog builder of the Emerald screens.
 */
class EmeraldDialogBuilder(context: Context) : MaterialAlertDialogBuilder(context)
