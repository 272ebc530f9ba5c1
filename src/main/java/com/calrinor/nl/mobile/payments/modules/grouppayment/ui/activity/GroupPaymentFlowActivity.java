/*
 * Activity that opens the group payment flow and, when a result carrying code 111 arrives, shows a
 * centred success toast before the base class handles the result.
 */
package com.calrinor.nl.mobile.payments.modules.grouppayment.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseActivity;

public class GroupPaymentFlowActivity extends BaseActivity {

    public static Intent createIntent(Context context){
        Intent intent = new Intent(context, GroupPaymentFlowActivity.class);

        // With both flags, an instance already in the task is reused: activities above it are
        // cleared and it receives the intent instead of a new copy being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return intent;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void handleResult(Intent result) {
        int resultCode = result.getIntExtra("extra_result", 0);
        // 111: a group payment was created
        if(111 == resultCode){
            LayoutInflater inflater = getLayoutInflater();
            // Inflated without a parent, so root layout params from XML are ignored; the
            // SuppressLint annotation hides that lint warning.
            View layout = inflater.inflate(R.layout.toast_success, null);
            TextView tv = (TextView)layout.findViewById(R.id.txt_toast);
            tv.setText(getString(R.string.splitTheBill_dialog_splitTheBillCreated));
            Toast toast = new Toast(this);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(layout);
            toast.show();
        }
        // Runs for every result code, after any toast; a missing extra reads as 0 and only skips
        // the toast.
        super.handleResult(result);
    }
}
