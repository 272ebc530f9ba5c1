/*
 * Hosts one fragment in the fragment_container of a fixed layout and lets that fragment veto back
 * presses. The subclass builds the fragment from the bundle stored under EXTRA_BUNDLE.
 */
package com.calrinor.nl.mobile.payments.shared.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calrinor.nl.mobile.payments.R;
import util.scroll.ActiveStateListener;

/**
 * BaseActivity containing a single fragment
 *
 */
public abstract class SimpleSupportFragmentActivity extends BaseActivity {

    public static final String EXTRA_BUNDLE = "extra_bundle";
    protected static final String FRAGMENT_TAG = "simple_fragment_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_fragment);

        // Added only on first creation; after recreation the fragment manager restores the
        // fragment under the same tag, so adding again would give two copies.
        if (savedInstanceState == null) {

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            Bundle extraArgs = getIntent().getExtras();
            // Missing intent extras or a missing EXTRA_BUNDLE both reach getFragment as null; a
            // null fragment leaves the container empty.
            Fragment fragment = getFragment(extraArgs == null ? null : extraArgs.getBundle(EXTRA_BUNDLE));
            if (fragment != null) {
                fragmentTransaction.add(R.id.fragment_container, fragment, FRAGMENT_TAG);
                fragmentTransaction.commit();
            }
        }
    }

    protected abstract Fragment getFragment(Bundle extras);

    /**
     * Let current fragment handle back press.
     */
    @Override
    public void onBackPressed() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        // A fragment implementing ActiveStateListener that reports itself active consumes the back
        // press; otherwise, or for any other fragment or none, default back handling runs.
        if (f instanceof ActiveStateListener) {
            if (!((ActiveStateListener) f).isActive()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected String getFragmentTag() {
        return FRAGMENT_TAG;
    }
}
