package util.registry3

import org.koin.ext.getFullName

object TypedCacheAccess {
/**
 * Returns the scope keyed by [ScopeKeys.CompleteConfiguration], creating it when it does not exist yet.
 */
fun getOrCreateCachedEntry(): org.koin.core.scope.Scope {
    val cache = org.koin.java.KoinJavaComponent.getKoin()

    // Scope id and qualifier are both derived from the configuration class
    val key = (ScopeKeys.CompleteConfiguration::class).getFullName()
    // Lookup uses only the key; the type descriptor is used only when a new scope is created.
    val typeDescriptor = org.koin.core.qualifier.TypeQualifier(ScopeKeys.CompleteConfiguration::class)

    // Reuse an existing scope, otherwise create it
    return cache.getScopeOrNull(key) ?: cache.getOrCreateScope(key, typeDescriptor)
}
}
