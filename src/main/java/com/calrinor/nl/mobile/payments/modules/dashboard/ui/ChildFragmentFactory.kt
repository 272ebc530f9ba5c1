package com.calrinor.nl.mobile.payments.modules.dashboard.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.calrinor.nl.mobile.payments.modules.help.postlogin.overview.HelpOverviewFragment
import com.calrinor.nl.mobile.payments.modules.settings.ui.fragment.SettingsOverviewFragment
import util.jr.AccountsOverviewFragment2
import util.products.ProductsOverviewFragment

/**
 * Fragment factory for the dashboard child fragments
 *
 */
internal class ChildFragmentFactory : FragmentFactory() {

    /**
     * Instantiate Child fragments
     *
     * @param classLoader current class loader
     * @param className requests class name
     *
     * @return requested fragment or the default instantiation
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Matches exact classes only. Unlisted fragments take the default path, which needs a
        // public no-argument constructor.
        return when (loadFragmentClass(classLoader, className)) {
            AccountsOverviewFragment2::class.java -> AccountsOverviewFragment2.newInstance()
            // These three overviews receive the "DASHBOARD" argument; AccountsOverviewFragment2
            // takes none.
            ProductsOverviewFragment::class.java -> ProductsOverviewFragment.newInstance("DASHBOARD")
            HelpOverviewFragment::class.java -> HelpOverviewFragment.newInstance("DASHBOARD")
            SettingsOverviewFragment::class.java -> SettingsOverviewFragment.newInstance("DASHBOARD")
            else -> super.instantiate(classLoader, className)
        }
    }
}
