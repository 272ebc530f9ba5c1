package com.calrinor.nl.mobile.payments.modules.about.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;

/**
 * Builds the fragment of the information page.
 */
public final class InfoPageFragmentFactory
{
    private InfoPageFragmentFactory()
    {
    }

    /**
     * @param args the arguments the activity received, passed on unchanged
     * @return the information page fragment
     */
    public static Fragment newInstance(final Bundle args)
    {
        final InfoPageFragment fragment = new InfoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
