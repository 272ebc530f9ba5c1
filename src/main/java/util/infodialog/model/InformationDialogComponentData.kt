/*
 * Parcelable holder of a dialog's title, body, confirm button text and icon, all optional; icon 0
 * means none.
 */
package util.infodialog.model

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InformationDialogComponentData(
    val dialogTitle: String? = null,
    val dialogBody: String? = null,
    val confirmButtonText: String? = null,
    @DrawableRes val confirmationButtonIcon: Int = 0,
) : Parcelable
