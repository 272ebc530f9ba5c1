package util.registry3

/**
 * Returns the scope keyed by [ScopeKeys.CompleteConfiguration], creating it when it does not exist yet.
 */
fun getOrCreateCachedEntry(): util.bfl.a {
    val cache = util.bfp.a.a()

    // Scope id and qualifier are both derived from the configuration class
    val key = util.bfo.a.a(ScopeKeys.CompleteConfiguration::class)
    // Lookup uses only the key; the type descriptor is used only when a new scope is created.
    val typeDescriptor = util.bfj.d(ScopeKeys.CompleteConfiguration::class)

    // Reuse an existing scope, otherwise create it
    return cache.a().a(key) ?: cache.a(key, typeDescriptor)
}
