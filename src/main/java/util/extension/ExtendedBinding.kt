package util.extension

import org.koin.core.KoinComponent

/**
 * Adds no members; marks a binding as a KoinComponent.
 */
interface ExtendedBinding : KoinComponent
