package util.extension

import util.bfd.ScopeOwner

/**
 * Adds no members; marks a binding as a ScopeOwner.
 */
interface ExtendedBinding : ScopeOwner
