/*
 * A ViewPager with two pages, one listing retail IVR entries and one listing business IVR entries.
 * setTabs installs a new ViewPagerAdapter that holds both lists and three listeners. When asked,
 * the adapter builds a MoccaSimpleRecyclerView for a page, wires its listeners and items, and adds
 * it to the pager. It removes that view when the page is destroyed. Each page view also serves as
 * the page's key object.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData

class MoccaTabbedListView(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * Each call replaces the whole adapter, so the pages are rebuilt from the new lists and
     * listeners.
     */
    fun setTabs(
        retailIvrs: List<IvrData>,
        businessIvrs: List<IvrData>,
        onShortDisturbanceMessageExpandListener: MoccaListCallbacks.ShortDisturbanceExpandListener,
        onMoccaMenuClickListener: MoccaListCallbacks.MenuClickListener,
        onMoccaItemClickListener: MoccaListCallbacks.ItemClickListener
    ) {
        adapter = ViewPagerAdapter(
            context, retailIvrs, businessIvrs, onShortDisturbanceMessageExpandListener, onMoccaMenuClickListener,
            onMoccaItemClickListener
        )
        (adapter as ViewPagerAdapter).notifyDataSetChanged()
    }

    class ViewPagerAdapter(
        private val context: Context,
        private val retailIvrs: List<IvrData>,
        private val businessIvrs: List<IvrData>,
        private val shortDisturbanceExpandListener: MoccaListCallbacks.ShortDisturbanceExpandListener,
        private val menuClickListener: MoccaListCallbacks.MenuClickListener,
        private val itemClickListener: MoccaListCallbacks.ItemClickListener
    ) : PagerAdapter() {

        companion object {}

        /**
         * Fixed at two pages. Index 0 maps to retail and every other index maps to business in the
         * title, list and id helpers.
         */
        override fun getCount(): Int = 2

        /**
         * Works because instantiateItem returns the page view itself as the key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun getPageTitle(position: Int): CharSequence = getTabTitle(position)

        override fun instantiateItem(container: ViewGroup, position: Int): Any = createPage(container, position)

        /**
         * The container is the pager, and obj is the view returned by createPage.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val pager = container as ViewPager
            val moccaList = obj as View
            pager.removeView(moccaList)
        }

        fun getTabTitle(index: Int): String = when (index) {
            0 -> context.resources.getString(R.string.help_contactUs_tab_retail)
            else -> context.resources.getString(R.string.help_contactUs_tab_business)
        }

        /**
         * Example: position 1 gives a list with id mocca_tabbed_list_business holding
         * businessIvrs.
         */
        fun createPage(container: ViewGroup, position: Int): MoccaSimpleRecyclerView {
            val moccaList = MoccaSimpleRecyclerView(context)
            moccaList.id = getTabViewId(position)
            moccaList.onShortDisturbanceMessageExpandListener = shortDisturbanceExpandListener
            moccaList.onMoccaMenuClickListener = menuClickListener
            moccaList.onMoccaItemClickListener = itemClickListener
            // Top padding combined with clipToPadding false lets the rows scroll through the
            // padded area instead of being clipped at it.
            moccaList.setPadding(0, moccaList.resources.getDimensionPixelOffset(R.dimen.space_0_5), 0, 0)
            moccaList.clipToPadding = false
            moccaList.setItems(getIvrsForTab(position))
            // The page adds itself to the container here, since the PagerAdapter contract makes
            // instantiateItem responsible for adding the view.
            container.addView(moccaList)
            return moccaList
        }

        private fun getIvrsForTab(index: Int): List<IvrData> = when (index) {
            0 -> retailIvrs
            else -> businessIvrs
        }

        private fun getTabViewId(index: Int): Int = when (index) {
            0 -> R.id.mocca_tabbed_list_retail
            else -> R.id.mocca_tabbed_list_business
        }
    }

}
