/*
 * Three signing navigation destinations, none of which takes arguments.
 */
package util.signing4

sealed class SigningNavigation {
    object ToHome : SigningNavigation()
    object ToDone : SigningNavigation()
    object ToOverview : SigningNavigation()
}
