/*
 * Hosts DashboardMainFragment and leaves intent building to DashboardNavigator. The three static
 * methods differ only in which navigator factory they call: a plain start, a new task, or a
 * cleared task.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment.DashboardMainFragment;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.Set;

import util.navigation16.DashboardNavigator;

public class DashboardMainActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * afterLoginActions tells the dashboard what follows login. For example,
     * DeviceBindingBaseFlowActivity passes a null bundle with DEVICE_BOUND_SUCCESSFULLY or with
     * NONE.
     */
    public static Intent getStartIntent(Context context, Bundle bundle, Set<AfterLoginAction> afterLoginActions) {
        return DashboardNavigator.createDashboardIntent(context, bundle, afterLoginActions);
    }

    public static Intent getRestartIntent(Context context, Bundle bundle, Set<AfterLoginAction> afterLoginActions) {
        return DashboardNavigator.createDashboardIntentNewTask(context, bundle, afterLoginActions);
    }

    public static Intent getClearStackOrStartIntent(Context context, Bundle bundle, Set<AfterLoginAction> afterLoginActions) {
        return DashboardNavigator.createDashboardIntentClearTask(context, bundle, afterLoginActions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing 0 for both animations turns off the transition when the dashboard opens.
        overridePendingTransition(0, 0);
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return DashboardMainFragment.newInstance(bundle);
    }
}
