package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import android.view.View;

/**
 * Looks up a view from an id name paired with its numeric id value.
 */
public interface ViewLookup
{
    // Returns the view matching the given id name and id value
    View findView(String idName, int idValue);
}
