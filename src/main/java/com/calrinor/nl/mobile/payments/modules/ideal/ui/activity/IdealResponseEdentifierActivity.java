/*
 * Thin host activity: getStartIntent puts the caller's bundle under "extra_bundle", and
 * getFragment always returns ResponseEdentifierFragment built from the bundle it is given.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.base.SimpleFragmentIdealActivity;

import util.ideal2.ResponseEdentifierFragment;

public class IdealResponseEdentifierActivity extends SimpleFragmentIdealActivity {

    public static Intent getStartIntent(final Context context, final Bundle bundle) {
        final Intent i = new Intent(context, IdealResponseEdentifierActivity.class);
        i.putExtra("extra_bundle", bundle);
        return i;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        return ResponseEdentifierFragment.newInstance(bundle);
    }
}
