/*
 * Holds string resource ids for an alert dialog's title, message and two buttons plus their click
 * callbacks; Serializable so it fits a saved-state bundle.
 */
package com.calrinor.nl.mobile.payments.shared.ui.fragment

import android.content.DialogInterface
import androidx.annotation.StringRes
import java.io.Serializable

data class AlertDialogConfig(
    @StringRes val title: Int,
    @StringRes val message: Int,
    @StringRes val positiveButton: Int,
    val positiveButtonListener: (DialogInterface, Int) -> Unit,
    @StringRes val negativeButton: Int,
    val negativeButtonListener: (DialogInterface, Int) -> Unit,
) : Serializable
