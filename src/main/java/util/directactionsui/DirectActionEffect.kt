package util.directactionsui

/**
 * One-off effects of the direct actions screen.
 */
sealed class DirectActionEffect {
    data class OpenUrlEffect(val url: String) : DirectActionEffect()
    object OpenChatEffect : DirectActionEffect()
}
