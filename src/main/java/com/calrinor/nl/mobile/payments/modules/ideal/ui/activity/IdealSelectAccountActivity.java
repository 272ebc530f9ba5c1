/*
 * Hosts account selection. getStartIntent packs the caller's bundle under "extra_bundle", and
 * getFragment reads the shared unified-UI translation flag to pick SelectAccountFragment2 or
 * SelectAccountFragment.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.base.SimpleFragmentIdealActivity;

import org.koin.java.KoinJavaComponent;
import util.text2.Translations;
import util.ideal2.SelectAccountFragment;
import util.ideal2.SelectAccountFragment2;

public class IdealSelectAccountActivity extends SimpleFragmentIdealActivity {

    public static Intent getStartIntent(final Context context, final Bundle bundle) {
        final Intent i = new Intent(context, IdealSelectAccountActivity.class);
        i.putExtra("extra_bundle", bundle);
        return i;
    }

    @Override
    protected Fragment getFragment(final Bundle bundle) {
        final Translations translations = KoinJavaComponent.get(Translations.class);
        // Defaults to false, so the older SelectAccountFragment is used when the key is absent.
        final boolean enableNewUI = translations.getBoolean(IdealEntryActivity.IDEAL_UNIFIED_UI, false);

        if(enableNewUI){
            return SelectAccountFragment2.Companion.newInstance(bundle);
        }else{
            return SelectAccountFragment.newInstance(bundle);
        }
    }
}
