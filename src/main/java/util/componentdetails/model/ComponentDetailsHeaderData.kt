/*
 * Pairs a component's description with its number for the details header.
 */
package util.componentdetails.model

data class ComponentDetailsHeaderData constructor(
    val description: String,
    val componentNumber: String
)
