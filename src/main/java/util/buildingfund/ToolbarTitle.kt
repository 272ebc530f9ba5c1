/*
 * Toolbar title choices: none, the default, or a string resource id.
 */
package util.buildingfund

sealed class ToolbarTitle {
    object None: ToolbarTitle()
    object Default: ToolbarTitle()
    class StringResource(val headerStringId: Int): ToolbarTitle()
}
