/*
 * Lists the details screen's navigation events; OpenUrl carries one URL to open.
 */
package util.componentdetails.model

sealed class ComponentDetailsNavigationEvent {

    class OpenUrl(val url: String) : ComponentDetailsNavigationEvent()
}
