/*
 * Supplies the tour pager with one inflated image page per item. The title and text are not set
 * here, since the fragment shows them in shared views. Each page's own View is returned as its
 * key, which is what isViewFromObject compares and destroyItem removes.
 */
package com.calrinor.nl.mobile.payments.modules.about.tour;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calrinor.nl.mobile.payments.R;
import com.eldevex.icelibs.ui.view.navigation.CarouselPagerAdapter;

import java.util.List;

public class TourPagerAdapter extends CarouselPagerAdapter<TourItem>
{
    public TourPagerAdapter(List<TourItem> tours)
    {
        super(tours);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with attachToRoot false and then added by hand, because the pager expects
        // instantiateItem itself to insert the view into the container.
        View view = inflater.inflate(R.layout.tour_item_view, container, false);
        TourItem item = this.getItem(position);
        ImageView imageView = (ImageView) view.findViewById(R.id.tour_item_image);
        imageView.setImageResource(item.getImageRes());
        container.addView(view);

        // Registers the page with the carousel base class under its position after it is attached.
        super.registerView(position, view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        return view.equals(o);
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object)
    {
        view.removeView((View) object);
    }
}
