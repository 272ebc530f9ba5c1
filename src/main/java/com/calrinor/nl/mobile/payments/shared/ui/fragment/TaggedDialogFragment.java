package com.calrinor.nl.mobile.payments.shared.ui.fragment;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class TaggedDialogFragment extends DialogFragment {

    /**
     * Shows this dialog by adding it to the given fragment manager under the given tag.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Later findFragmentByTag lookups locate this dialog only by the tag passed here.
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
