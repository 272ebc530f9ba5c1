package util.jr

import com.calrinor.nl.mobile.payments.modules.accounts.ui.fragment.AccountsOverviewFragment

/**
 * Accounts overview as the home tab of the dashboard; it takes no arguments of its own.
 */
class AccountsOverviewFragment2 : AccountsOverviewFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): AccountsOverviewFragment2 = AccountsOverviewFragment2().apply {
            arguments = AccountsOverviewFragment.newInstance(null, null, null, null).arguments
        }
    }
}
