/*
 * Menu actions; OnDismissMenu carries an analytics flag that defaults to true.
 */
package util.payment3

sealed class MenuAction {
    object MenuClosed : MenuAction()
    data class OnDismissMenu(val shouldFireAnalytics: Boolean = true) : MenuAction()
}
