package util.badge

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Badge state of a chat entry point: no badge, a plain dot, or a dot with an unread count.
 * Parcelable, so views can keep it in their saved state.
 */
sealed class ChatBadge : Parcelable {
    @Parcelize
    object None : ChatBadge()

    @Parcelize
    object Dot : ChatBadge()

    @Parcelize
    data class Count(val count: Int) : ChatBadge()
}

/**
 * Reads a badge attribute value: negative (the attribute is absent) gives None, 0 a dot and a
 * positive value a count of that value.
 */
fun Int.toChatBadge(): ChatBadge = when {
    this < 0 -> ChatBadge.None
    this == 0 -> ChatBadge.Dot
    else -> ChatBadge.Count(this)
}
