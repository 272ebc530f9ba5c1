package util.registry3

/**
 * Classes whose names key Koin scopes.
 */
object ScopeKeys {
    object CompleteConfiguration
}
