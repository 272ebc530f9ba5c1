/*
 * Closed set of actions: dismiss, open a link by URL, or show details for a content id.
 */
package util.action

sealed class ContentAction {
    object Dismiss : ContentAction()
    data class OpenActionLink(val url: String) : ContentAction()
    data class ContentDetails(val contentId: String) : ContentAction()
}
