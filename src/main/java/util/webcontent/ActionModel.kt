/*
 * Describes an action by its text, its target link and a flag for external links.
 */
package util.webcontent

data class ActionModel(val text: String, val link: String, val isExternal: Boolean)
