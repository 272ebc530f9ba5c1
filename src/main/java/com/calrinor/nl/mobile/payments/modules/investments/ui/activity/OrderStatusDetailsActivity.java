/*
 * Shows the details of one order status for a contract. It passes the order, the contract and a
 * buy or sell int to the order status fragment, and the screen opens and closes without a
 * transition animation.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.OrderStatusResult2;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.OrderStatusFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class OrderStatusDetailsActivity extends SimpleSupportFragmentSaldoActivity {

    public static Intent getStartIntent(Context context, @NonNull OrderStatusResult2.OrderStatus orderStatus, @NonNull Contract contract, int buyOrSell) {
        Intent intent = new Intent(context, OrderStatusDetailsActivity.class);

        // Wrap arguments
        Bundle bundle = OrderStatusFragment.createArguments(orderStatus, contract, buyOrSell);
        // The packed arguments travel under extra_bundle, the same key used by every start intent
        // in this package.
        intent.putExtra("extra_bundle", bundle);

        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return OrderStatusFragment.newInstance(bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate to turn off the opening animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Placed after super.finish so that the closing animation is turned off too.
        overridePendingTransition(0, 0);
    }
}
