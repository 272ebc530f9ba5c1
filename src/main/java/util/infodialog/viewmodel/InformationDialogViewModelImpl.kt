/*
 * Exposes the fields of one InformationDialogComponentData unchanged and decides whether the
 * primary button shows. It shows only when confirmButtonText is non-null, so an empty string still
 * shows the button.
 */
package util.infodialog.viewmodel

import util.infodialog.model.InformationDialogComponentData

class InformationDialogViewModelImpl(
    private val informationDialogComponentData: InformationDialogComponentData,
) : InformationDialogViewModel {
    override val dialogTitle: String? get() = informationDialogComponentData.dialogTitle
    override val dialogBody: String? get() = informationDialogComponentData.dialogBody
    override val confirmButtonText: String? get() = informationDialogComponentData.confirmButtonText
    override val confirmationButtonIcon: Int get() = informationDialogComponentData.confirmationButtonIcon
    override fun hasPrimaryButton(): Boolean = informationDialogComponentData.confirmButtonText != null
}
