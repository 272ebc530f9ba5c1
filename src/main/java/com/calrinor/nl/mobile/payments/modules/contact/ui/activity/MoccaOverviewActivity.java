/*
 * Activity built on SingleFragmentActivity that shows an overview from a MoccaOverviewModel:
 * createIntent lets MoccaOverviewFragmentFactory put the model together with the caller's
 * arguments into the bundle stored under extra_bundle, and createFragment passes the bundle it
 * receives back to that factory.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.contact.data.model.MoccaOverviewModel;
import com.calrinor.nl.mobile.payments.modules.contact.ui.fragment.MoccaOverviewFragmentFactory;

public class MoccaOverviewActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args, MoccaOverviewModel model) {

        Intent intent = new Intent(context, MoccaOverviewActivity.class);

        Bundle fragmentArgs = MoccaOverviewFragmentFactory.createArguments(args, model);

        intent.putExtra("extra_bundle", fragmentArgs);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return MoccaOverviewFragmentFactory.createFragment(bundle);
    }

}
