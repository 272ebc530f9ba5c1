/*
 * Couples a ViewPager to two optional companions: a dot indicator that follows page selection and
 * adapter changes, and a horizontal scroll view moved in proportion to the swipe. Both
 * setPageIndicator and setAdapter run updateIndicator, so either order of setup leaves the dots
 * matching the page count.
 */
package com.eldevex.icelibs.ui.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that keeps a CarouselIndicatorDots in step with its pages and scrolls an optional
 * parallax view along with the pages.
 */
public class CarouselViewPager extends ViewPager {

    private CarouselIndicatorDots pageIndicator;
    private HorizontalScrollView parallaxView;

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (parallaxView != null && getAdapter() != null && getAdapter().getCount() > 1) {
                    // The scroll range is the content width beyond the visible width, or 0 when
                    // the scroll view has no child.
                    int range = parallaxView.getChildAt(0) == null ? 0
                            : parallaxView.getChildAt(0).getWidth() - parallaxView.getWidth();
                    // Progress runs from 0 on the first page to 1 on the last. With 3 pages,
                    // position 1 and offset 0.5 give 1.5/2 = 0.75, so a 600 px range scrolls to
                    // 450. The count > 1 check keeps the divisor above 0.
                    float progress = (position + positionOffset) / (getAdapter().getCount() - 1);
                    parallaxView.scrollTo(Math.round(range * progress), 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageIndicator != null) {
                    pageIndicator.setCurrentPage(position);
                }
            }
        });
    }

    public void setPageIndicator(CarouselIndicatorDots pageIndicator) {
        this.pageIndicator = pageIndicator;
        updateIndicator();
    }

    public void setParallaxView(HorizontalScrollView parallaxView) {
        this.parallaxView = parallaxView;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        updateIndicator();
    }

    private void updateIndicator() {
        if (pageIndicator != null && getAdapter() != null) {
            // The dots are rebuilt first because setCurrentPage only marks children that already
            // exist.
            pageIndicator.setPages(getAdapter().getCount());
            pageIndicator.setCurrentPage(getCurrentItem());
        }
    }
}
