/*
 * Activity built on SingleFragmentActivity for choosing an icon that fades in and out;
 * createIntent stores the caller's bundle under extra_bundle unchanged, with no factory step.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.ChooseIconFragmentFactory;

public class GroupPaymentsChooseIconActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args) {

        Intent intent = new Intent(context, GroupPaymentsChooseIconActivity.class);

        intent.putExtra("extra_bundle", args);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return ChooseIconFragmentFactory.createFragment(bundle);
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 leaves the revealed screen unanimated while this one fades out.
        overridePendingTransition(0, R.anim.fade_out_fast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every onCreate, including recreation after a configuration change, so the fade
        // replays then.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }
}
