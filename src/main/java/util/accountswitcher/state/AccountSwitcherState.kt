/*
 * States of the account switcher sheet; Expanded and Dismissed carry the UI model the sheet shows.
 */
package util.accountswitcher.state

import util.accountswitcher.model.AccountSwitcherBottomSheetUiModel

sealed class AccountSwitcherState {
    data class Expanded(val uiModel: AccountSwitcherBottomSheetUiModel) : AccountSwitcherState()
    data class Dismissed(val uiModel: AccountSwitcherBottomSheetUiModel) : AccountSwitcherState()
    object Collapsed : AccountSwitcherState()
}
