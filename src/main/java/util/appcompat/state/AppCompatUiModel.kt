/*
 * Content for a compatibility screen: illustration, texts, two actions with accessibility
 * descriptions and an info page id.
 */
package util.appcompat.state

data class AppCompatUiModel(
    val illustrationResId: Int,
    val title: String,
    val body: String,
    val primaryActionResId: Int,
    val primaryActionContentDescriptionResId: Int,
    val secondaryActionResId: Int,
    val secondaryActionContentDescriptionResId: Int,
    val infoPageTcmId: String
)
