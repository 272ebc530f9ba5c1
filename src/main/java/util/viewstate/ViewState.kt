/*
 * Sealed set of singleton user events: delete, retry, edit, order edited, IBAN copied, back.
 */
package util.viewstate

sealed class ViewState {
    object DeleteClicked : ViewState()
    object RetryClicked : ViewState()
    object EditClicked : ViewState()
    object OrderEdited : ViewState()
    object IbanCopied : ViewState()
    object BackPressed : ViewState()
}
