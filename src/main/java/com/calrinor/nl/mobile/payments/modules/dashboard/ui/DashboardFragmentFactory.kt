package com.calrinor.nl.mobile.payments.modules.dashboard.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/**
 * Dashboard fragment factory
 *
 * @property childFragmentFactory the child fragment factory instance to pass in tabs
 * @property dashboardViewModelProvider the dashboard view model behavior
 * @property messageBadgeViewModelProvider the message badge view model behavior
 * @property tabsBadgesViewModelProvider the tabs badge logic component view model behavior
 */
internal class DashboardFragmentFactory(
    private val childFragmentFactory: ChildFragmentFactory,
    private val dashboardViewModelProvider: DashboardViewModel.Factory,
    private val messageBadgeViewModelProvider: UnreadMessagesBadgeViewModel.Factory,
    private val tabsBadgesViewModelProvider: DashboardTabsBadgesViewModel.Factory
) : FragmentFactory() {

    /**
     * Instantiate Dashboard fragment
     *
     * @param classLoader current class loader
     * @param className requests class name
     *
     * @return requested fragment or the default instantiation
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Only the exact DashboardFragment class gets constructor injection. Any other class,
        // including a subclass, takes the default path, which needs a public no-argument
        // constructor.
        val clazz = loadFragmentClass(classLoader, className)
        return if (clazz == DashboardFragment::class.java)
            DashboardFragment(
                childFragmentFactory,
                dashboardViewModelProvider,
                messageBadgeViewModelProvider,
                tabsBadgesViewModelProvider
            )
        else
            super.instantiate(classLoader, className)
    }
}
