/*
 * Runs the device-binding flow as a BaseFlowActivity in one of two modes, whose DeviceBindingFlow
 * ordinal is stored in the start intent. In SETTINGS_FLOW the activity opens and closes without
 * animation and passes the flow's result back through setResult. In LOGIN_FLOW it routes to the
 * dashboard or to the launcher, depending on that result. handleMainAction reads the result from
 * the returned intent, acts on the mode, then always finishes.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.login.ui.LoginFragment;
import com.calrinor.nl.mobile.payments.shared.models.LogoutReason;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.AfterLoginAction;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceBindingFlow;
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseFlowActivity;

import java.util.EnumSet;

import util.network.AuthService;
import org.koin.java.KoinJavaComponent;

public class DeviceBindingBaseFlowActivity extends BaseFlowActivity {
    private static final String EXTRA_PARAM_FLOW_TYPE = "extra_param_flow_type";

    public static Intent getStartIntent(Context context, DeviceBindingFlow deviceRegistrationFlow, Intent nextActivityIntent) {
        final Intent intent = new Intent(context, DeviceBindingBaseFlowActivity.class);
        // The mode is stored as an ordinal, so reordering the DeviceBindingFlow constants changes
        // how existing intents are read back.
        intent.putExtra(EXTRA_PARAM_FLOW_TYPE, deviceRegistrationFlow.ordinal());
        intent.putExtra(BaseFlowActivity.EXTRA_NEXT_ACTIVITY_INTENT, nextActivityIntent);
        return intent;
    }

    public static Intent getFinishIntent(Context context) {
        Intent activityIntent = new Intent(context, DeviceBindingBaseFlowActivity.class);
        // CLEAR_TOP with SINGLE_TOP returns to the running instance, closes the screens above it
        // and delivers the intent there instead of creating a new instance.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return activityIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDeviceRegistrationFlow() == DeviceBindingFlow.SETTINGS_FLOW) {
            overridePendingTransition(0, 0);
        }
    }

    private DeviceBindingFlow getDeviceRegistrationFlow() {
        // A missing extra falls back to ordinal 0, the first declared constant. An ordinal outside
        // the enum's range throws ArrayIndexOutOfBoundsException.
        return DeviceBindingFlow.values()[getIntent().getIntExtra(EXTRA_PARAM_FLOW_TYPE, 0)];
    }

    @Override
    public void finish() {
        super.finish();
        // This check runs after super.finish so that the disabled exit animation applies to this
        // finish.
        if (getDeviceRegistrationFlow() == DeviceBindingFlow.SETTINGS_FLOW) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void handleMainAction(Intent nextActivityIntent) {
        // A missing "extra_result" counts as RESULT_CANCELED, which sends the login flow down the
        // cancel branch.
        int result = nextActivityIntent.getIntExtra("extra_result", Activity.RESULT_CANCELED);

        final DeviceBindingFlow deviceRegistrationFlow = getDeviceRegistrationFlow();

        // Any DeviceBindingFlow constant other than these two matches no case, and the activity
        // only finishes.
        switch (deviceRegistrationFlow) {
            case LOGIN_FLOW:
                handleLoginFlowFinish(result);
                break;
            case SETTINGS_FLOW:
                setResult(result);
                break;
        }
        finish();
    }

    private void handleLoginFlowFinish(int result) {
        // Results other than RESULT_OK and RESULT_CANCELED start nothing, and the caller still
        // finishes the activity.
        switch (result) {
            case Activity.RESULT_OK:
                startActivity(DashboardMainActivity.getStartIntent(this, null, EnumSet.of(AfterLoginAction.DEVICE_BOUND_SUCCESSFULLY)));
                break;
            case Activity.RESULT_CANCELED:
                // If clearNotifications returns true, the user goes to a cleared launcher task
                // with explicit-logout arguments. Otherwise the dashboard opens with
                // AfterLoginAction.NONE.
                if (KoinJavaComponent.get(AuthService.class).clearNotifications()) {
                    startActivity(SaldoLauncherActivity.getStartIntentClearTask(this, LoginFragment.createArguments(LogoutReason.LOGOUT_EXPLICIT)));
                } else {
                    startActivity(DashboardMainActivity.getStartIntent(this, null, EnumSet.of(AfterLoginAction.NONE)));
                }
                break;
        }
    }
}
