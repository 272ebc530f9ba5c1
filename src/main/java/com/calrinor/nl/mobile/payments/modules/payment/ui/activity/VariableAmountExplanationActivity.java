/*
 * Hosts one page of the variable amount explanation, passing it its position and the total page
 * count. The page fades in quickly when it opens and fades out when it closes.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.VariableAmountInfoFragment;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class VariableAmountExplanationActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, Bundle extras, int currentPosition, int totalScreens) {
        Intent intent = new Intent(context, VariableAmountExplanationActivity.class);
        // putPositionArguments stores both ints as given, so the caller decides whether positions
        // count from zero or one.
        intent.putExtra("extra_bundle", VariableAmountInfoFragment.putPositionArguments(extras, currentPosition, totalScreens));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return VariableAmountInfoFragment.newInstance(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fade_in_fast animates this screen in and fade_out_fast animates the previous screen out,
        // in place of the default window transition.
        overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }

    @Override
    public void finish() {
        super.finish();
        // On close only this screen fades out; the 0 leaves the screen underneath without an enter
        // animation.
        overridePendingTransition(0, R.anim.fade_out_fast);
    }
}
