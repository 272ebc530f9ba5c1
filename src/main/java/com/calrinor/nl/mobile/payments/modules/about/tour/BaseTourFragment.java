/*
 * Base screen for a paged tour. The subclass supplies the pager, the indicator dots, an optional
 * parallax view and the list of items. onViewCreated builds the adapter from those items and
 * registers this fragment as page listener. While the user swipes, one shared title and one shared
 * text view are faded and their content is switched between the current and next item.
 * onViewCreated must run before any scroll callback, because it sets both the adapter and the
 * curve those callbacks read.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;
import com.eldevex.icelibs.ui.view.navigation.CarouselIndicatorDots;
import com.eldevex.icelibs.ui.view.navigation.CarouselViewPager;
import util.inject.ViewId;
import util.viewmodel3.ViewModelFactory;

import java.util.List;

public abstract class BaseTourFragment extends BaseFragment implements ViewPager.OnPageChangeListener
{
    protected TourPagerAdapter pagerAdapter;

    @ViewId(R.id.tour_item_title)
    private TextView titleView;

    @ViewId(R.id.tour_item_text)
    private TextView textView;

    private TourCurve viewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The curve object is kept across view recreation and is created only on the first
        // onViewCreated.
        if (viewModel == null)
        {
            viewModel = ViewModelProviders.of(this, new ViewModelFactory(new TourCurveImpl())).get(TourCurveImpl.class);
        }

        pagerAdapter = new TourPagerAdapter(getTourItems());
        CarouselViewPager pager = this.getPager();
        pager.setPageIndicator(this.getIndicatorDots());

        // The parallax view is optional: a subclass may return null and the pager then runs
        // without it.
        if (this.getParallaxView() != null)
        {
            pager.setParallaxView(this.getParallaxView());
        }
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);
        // Re-announces the restored page so a subclass's onPageSelected also runs after state
        // restore. Falls back to page 0 when there is no pager.
        this.onPageSelected(getPager() != null ? getPager().getCurrentItem() : 0);
    }

    /**
     * positionOffset runs from 0 to 1 as the swipe moves from page position toward position + 1.
     * The title and text are refilled on every callback, not only when they change.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // Guards getItem against a position past the end of the items.
        if (position < pagerAdapter.getCount())
        {
            // In the first half of the swipe the current item's texts stay shown, with alpha
            // derived from the offset.
            if (viewModel.isFirstHalf(positionOffset))
            {
                Float alpha = viewModel.reverseProgress(positionOffset);
                this.titleView.setAlpha(alpha);
                int titleRes = pagerAdapter.getItem(position).getTitleRes();
                this.titleView.setText(titleRes);
                this.textView.setAlpha(alpha);
                int textRes = pagerAdapter.getItem(position).getTextRes();
                this.textView.setText(textRes);

            }
            else if (viewModel.hasNextPage(position, pagerAdapter.getCount()))
            {
                float alpha = viewModel.scaleProgress(positionOffset);
                titleView.setAlpha(alpha);
                int titleRes = pagerAdapter.getItem(position + 1).getTitleRes();
                titleView.setText(titleRes);
                textView.setAlpha(alpha);
                int textRes = pagerAdapter.getItem(position + 1).getTextRes();
                textView.setText(textRes);
            }
        }
    }

    /**
     * Empty hook; subclasses override it to react to page changes, including the call made after
     * state restore.
     */
    @Override
    public void onPageSelected(int position)
    {

    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    /**
     * May return null.
     */
    protected abstract HorizontalScrollView getParallaxView();

    protected abstract List<TourItem> getTourItems();

    protected abstract CarouselViewPager getPager();

    protected abstract CarouselIndicatorDots getIndicatorDots();
}
