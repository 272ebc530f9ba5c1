/*
 * Concrete tour screen. It binds the pager, dots and parallax views from its layout and loads the
 * tour pages from the Koin-provided TourSource. It reports analytics through a tracker built in
 * onCreate: a screen state on each resume, and the index of every selected page.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour;

import android.os.Bundle;
import android.widget.HorizontalScrollView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.eldevex.icelibs.ui.view.navigation.CarouselIndicatorDots;
import com.eldevex.icelibs.ui.view.navigation.CarouselViewPager;
import util.inject.ViewId;
import org.koin.java.KoinJavaComponent;
import util.tracker.StateTracker;

import java.util.List;

public class TourFragment extends BaseTourFragment
{
    @ViewId(R.id.tour_pager)
    private CarouselViewPager pager;
    @ViewId(R.id.tour_dots_indicator)
    private CarouselIndicatorDots indicatorDots;
    @ViewId(R.id.tour_parallax_view)
    private HorizontalScrollView parallaxView;

    /**
     * Created in onCreate from the Koin StateTracker. It stays null before that, which
     * onPageSelected tolerates.
     */
    private TourAnalytics presenter;

    public static TourFragment newInstance(Bundle arguments)
    {
        TourFragment fragment = new TourFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The null check keeps a tracker that has already been assigned from being replaced when
        // onCreate runs again.
        if (this.presenter == null)
        {
            this.presenter = new TourAnalyticsTracker(KoinJavaComponent.get(StateTracker.class));
        }
    }

    @Override
    protected HorizontalScrollView getParallaxView()
    {
        return this.parallaxView;
    }

    @Override
    protected List<TourItem> getTourItems()
    {
        // Resolved from Koin on each call; the base class calls this once per view creation to
        // build a fresh adapter.
        return KoinJavaComponent.get(TourSource.class).getTourPages();
    }

    @Override
    protected CarouselViewPager getPager()
    {
        return this.pager;
    }

    @Override
    protected CarouselIndicatorDots getIndicatorDots()
    {
        return this.indicatorDots;
    }

    @Override
    protected void onResumed()
    {
        trackState(AnalyticsStateCase.INFO_TOUR_OVERVIEW);
    }

    @Override
    public void onPageSelected(int position)
    {
        // Copied to a local and null-checked because the base class also calls this after state
        // restore, not only from pager swipes.
        TourAnalytics presenter = this.presenter;
        if (presenter != null)
        {
            presenter.trackPageViewed(position);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.tour_info_fragment;
    }
}
