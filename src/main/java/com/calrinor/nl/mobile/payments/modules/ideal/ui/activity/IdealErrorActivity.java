/*
 * Shows the iDEAL error fragment. Its two-argument start method forwards to the three-argument one
 * with no screen code, so both share one path to the "extra_bundle" extra.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.base.SimpleFragmentIdealActivity;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;

import util.ideal.IdealErrorFragment;

public class IdealErrorActivity extends SimpleFragmentIdealActivity {

    public static Intent getStartIntent(final Context context, final Bundle bundle) {
        return getStartIntent(context, bundle, null);
    }

    public static Intent getStartIntent(final Context context, final Bundle bundle, final SdmScreenCode sdmScreenCode) {
        final Intent i = new Intent(context, IdealErrorActivity.class);
        // When a code is given it is written into the caller's own bundle, so that bundle must be
        // non-null and is changed in place; with a null code the bundle is passed through
        // untouched.
        if (sdmScreenCode != null) {
            bundle.putSerializable("SDM_SCREEN_CODE", sdmScreenCode);
        }
        i.putExtra("extra_bundle", bundle);
        return i;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        return IdealErrorFragment.newInstance(bundle);
    }
}
