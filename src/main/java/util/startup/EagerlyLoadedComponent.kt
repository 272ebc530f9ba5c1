package util.startup

/**
 * A component the application resolves while it starts, so that it is created then rather than on
 * its first use.
 */
class EagerlyLoadedComponent
