/*
 * Shows the what's-new pages in a carousel. The base tour fragment drives the pager, and this
 * class supplies its views, layout and pages. The pages and the shown-release marker both come
 * from the TourSource resolved through Koin. Views are fetched through a per-fragment id cache,
 * which onDestroyView empties. The skip button goes to the Saldo launcher, and its label changes
 * to done once the last page is scrolled to.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour

import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.saldo.ui.activity.SaldoLauncherActivity
import com.eldevex.icelibs.ui.view.navigation.CarouselIndicatorDots
import com.eldevex.icelibs.ui.view.navigation.CarouselViewPager
import org.koin.java.KoinJavaComponent

class TourFragment2 : BaseTourFragment(), View.OnClickListener {

    /**
     * Null until the first lookup and keyed by view id. It holds views of the current view
     * hierarchy only, because onDestroyView clears it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getParallaxView(): HorizontalScrollView? {
        return findCachedViewById(R.id.parallax_scroll_view) as HorizontalScrollView?
    }

    override fun getTourItems(): List<TourItem> {
        return KoinJavaComponent.get(TourSource::class.java).getWhatsNewPages()
    }

    override fun getPager(): CarouselViewPager? {
        return findCachedViewById(R.id.whats_new_pager) as CarouselViewPager?
    }

    override fun getIndicatorDots(): CarouselIndicatorDots? {
        return findCachedViewById(R.id.whats_new_indicator) as CarouselIndicatorDots?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is non-null, so the layout must contain whats_new_skip or this line throws.
        val skipButton = findCachedViewById(R.id.whats_new_skip) as TextView
        skipButton.setOnClickListener(this)
        // The release is marked as shown as soon as the page is displayed, not when the user
        // finishes it.
        KoinJavaComponent.get(TourSource::class.java).markReleaseShown()
    }

    override fun onClick(v: View) {
        if (v.id == R.id.whats_new_skip) {
            navigateToSaldo()
        }
    }

    private fun navigateToSaldo() {
        val startActivityIntent = SaldoLauncherActivity.getStartIntentClearTask(requireActivity(), null)
        startActivity(startActivityIntent)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        // When position + 1 equals the page count, the last page is in view. With one page, for
        // example, position 0 matches. The label is set again on every such callback.
        if (pagerAdapter.count == position + 1) {
            val skipButton = findCachedViewById(R.id.whats_new_skip) as TextView
            skipButton.text = getString(R.string.core_button_done)
        }
    }

    override fun getLayoutId() = R.layout.whats_new_fragment

    // Looks views up once and keeps them until the view is destroyed.
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null here covers both ids never looked up and ids found missing before, so a missing
        // id is searched again on each call.
        var cachedView = viewCache!![id]
        if (cachedView == null) {
            // Before the view exists, or after it is gone, there is nothing to search, so null is
            // returned and nothing is cached.
            val rootView = view ?: return null
            cachedView = rootView.findViewById<View>(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }

    fun clearFindViewByIdCache() {
        viewCache?.clear()
    }

    /**
     * Clearing after super stops views of the destroyed hierarchy from being returned once the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }

    companion object {

        @JvmStatic
        fun newInstance(args: Bundle?): TourFragment2 {
            val fragment = TourFragment2()
            fragment.arguments = args
            return fragment
        }
    }
}
