package util.context

import android.content.Context

/**
 * Wrapper around a [Context].
 *
 * @property context the wrapped context.
 */
class ContextHolder(private val context: Context) : ContextSource
