package util.viewstate

/**
 * Each state is a single shared object, so states compare by identity.
 */
sealed class ViewState {
    object Content : ViewState()
    object Success : ViewState()
    object Loading : ViewState()
    object Error : ViewState()
    object Empty : ViewState()
    object Dismissed : ViewState()
}
