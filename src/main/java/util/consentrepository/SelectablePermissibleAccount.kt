/*
 * Pairs a permissible account with a mutable flag that the repository toggles in place.
 */
package util.consentrepository

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.PermissibleAccount

data class SelectablePermissibleAccount(val permissibleAccount: PermissibleAccount, var selected: Boolean)
