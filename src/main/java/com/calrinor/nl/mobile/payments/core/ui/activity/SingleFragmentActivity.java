/*
 * Hosts one platform fragment, built by the subclass's createFragment from the bundle nested under
 * EXTRA_BUNDLE in the launch intent, and adds it to R.id.fragment_container under FRAGMENT_TAG.
 */
package com.calrinor.nl.mobile.payments.core.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * BaseActivity containing a single platform fragment, created from the "extra_bundle" extra.
 */
public abstract class SingleFragmentActivity extends SimpleSupportFragmentSaldoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment it added, and adding it again would show two copies.
        if (savedInstanceState == null) {
            Bundle extraArgs = getIntent().getExtras();
            // If the intent has no extras at all, createFragment receives null.
            Fragment fragment = createFragment(extraArgs == null ? null : extraArgs.getBundle(EXTRA_BUNDLE));
            if (fragment != null) {
                getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment, FRAGMENT_TAG).commit();
            }
        }
    }

    @Override
    protected androidx.fragment.app.Fragment getFragment(Bundle extras) {
        return null;
    }

    protected abstract Fragment createFragment(Bundle extras);
}
