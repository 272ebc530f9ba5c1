package com.eldevex.icelibs.ui.view.navigation;

import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of items for a CarouselViewPager; subclasses build the page views
 * and register them by position.
 */
public abstract class CarouselPagerAdapter<T> extends PagerAdapter {

    private final List<T> items;
    private final SparseArray<View> views = new SparseArray<>();

    public CarouselPagerAdapter(List<T> items) {
        this.items = items;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    protected void registerView(int position, View view) {
        views.put(position, view);
    }
}
