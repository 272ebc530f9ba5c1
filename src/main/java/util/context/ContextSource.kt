package util.context

/**
 * Interface for a holder of a [Context].
 */
interface ContextSource
