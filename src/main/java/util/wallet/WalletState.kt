/*
 * Closed set of four stateless wallet states, each a singleton object.
 */
package util.wallet

sealed class WalletState {
    object Ready : WalletState()
    object Idle : WalletState()
    object Failed : WalletState()
    object Empty : WalletState()
}
