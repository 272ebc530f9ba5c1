/*
 * Contract for showing a loading indicator or an error dialog, with text given directly or as
 * resource ids.
 */
package util.dialog2

interface DialogHost {
    fun showLoading(
        message: CharSequence? = null,
        titleRes: Int? = null,
        messageRes: Int? = null,
        isCancelable: Boolean? = false,
    )

    fun showError(
        title: CharSequence?,
        message: CharSequence?,
        titleRes: Int?,
        messageRes: Int? = null,
        buttonText: CharSequence?,
    )
}
