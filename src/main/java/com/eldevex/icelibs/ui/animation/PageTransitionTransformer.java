package com.eldevex.icelibs.ui.animation;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transition of a ViewPager: a page fades out as it moves away from the centre
 * (position 0) and is fully hidden one page away.
 */
public class PageTransitionTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
