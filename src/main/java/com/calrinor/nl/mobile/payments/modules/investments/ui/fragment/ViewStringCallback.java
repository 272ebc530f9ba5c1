package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.view.View;

/**
 * Passes a selected view together with the string that goes with it.
 */
public interface ViewStringCallback {

    /**
     * Called with a view and a String that accompanies it.
     *
     * @param view     the view in question
     * @param viewData the String accompanying this view
     */
    void onViewTagSelected(View view, String viewData);
}
