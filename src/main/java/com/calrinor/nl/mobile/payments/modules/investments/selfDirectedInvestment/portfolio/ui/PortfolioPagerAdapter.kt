package com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calrinor.nl.mobile.payments.shared.models.Contract

class PortfolioPagerAdapter(
    fm: FragmentManager,
    private val items: List<TabItem>,
    private val contract: Contract,
    private val resources: Resources,
) : FragmentStatePagerAdapter(fm) {

    /**
     * Each page gets the contract and its tab's type as a string. A null type gives a page with no
     * fund filter.
     */
    override fun a(position: Int): Fragment {
        val fundEnum = items[position].type
        return SelfDirectedPositionsFragment.newInstance(contract, fundEnum?.toString())
    }

    /**
     * Titles come from each tab's string resource and are resolved on every call.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return resources.getString(items[position].titleResId)
    }

    override fun getCount(): Int {
        return items.size
    }
}
