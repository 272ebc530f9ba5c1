package util.infodialog.viewmodel

import androidx.annotation.DrawableRes

/**
 * Read-only dialog content; implementations decide from it whether the primary button is shown.
 */
interface InformationDialogViewModel {
    val dialogTitle: String?
    val dialogBody: String?

    /** If not null, a primary button will show */
    val confirmButtonText: String?

    @get:DrawableRes
    val confirmationButtonIcon: Int

    /**
     * @return  If true, the dialog should show a primary button with [confirmButtonText]
     *          and [confirmationButtonIcon], otherwise no primary button is shown */
    fun hasPrimaryButton(): Boolean
}
