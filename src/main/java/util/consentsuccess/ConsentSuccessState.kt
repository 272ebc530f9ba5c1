/*
 * Screen states: Success holds the toolbar and subtitle string ids, Redirect the URL to open.
 */
package util.consentsuccess

sealed class ConsentSuccessState {
    data class Success(
        val appbarStringResourceId: Int,
        val subtitleStringResourceId: Int,
    ) : ConsentSuccessState()

    data class Redirect(val url: String) : ConsentSuccessState()
}
