/*
 * Activity built on SingleFragmentActivity that offers email clients for a prepared email intent,
 * which EmailClientSelectionFragmentFactory puts into the extra_bundle arguments; it fades in on
 * every creation and fades out on finish.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.grouppayment.ui.fragment.EmailClientSelectionFragmentFactory;

public class GroupPaymentsEmailClientSelectionActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args, Intent emailIntent) {

        Intent intent = new Intent(context, GroupPaymentsEmailClientSelectionActivity.class);

        // The email intent travels as part of the fragment arguments rather than as a separate
        // extra on this intent.
        Bundle fragmentArgs = EmailClientSelectionFragmentFactory.createArguments(args, emailIntent);

        intent.putExtra("extra_bundle", fragmentArgs);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return EmailClientSelectionFragmentFactory.createFragment(bundle);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the pair applies to this close; 0 means the screen
        // underneath gets no animation.
        overridePendingTransition(0, R.anim.fade_out_fast);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }
}
