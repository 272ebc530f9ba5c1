/*
 * Hosts the destination selection fragment and starts it with the currently selected contract. It
 * also defines the extra keys used for the chosen contract and address book entry.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.SelectDestinationFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

public class PaymentSelectDestinationActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * Result extra key for a newly chosen contract; any code reading that result must use this
     * exact string.
     */
    public static final String RESULT_PARAM_CONTRACT = "new_selected_contract";
    /**
     * Extra key for a selected address book entry; its value differs from RESULT_PARAM_CONTRACT,
     * so the two extras never overwrite each other in one intent.
     */
    public static final String PARAM_SELECTED_ADDRESS_BOOK_ENTRY = "selected_address_book";

    public static Intent getStartIntent(Context context, Contract selectedContract) {
        Intent intent = new Intent(context, PaymentSelectDestinationActivity.class);
        // Only the selected contract goes into the argument bundle; no caller extras are merged in
        // here.
        intent.putExtra("extra_bundle", SelectDestinationFragment.buildArguments(selectedContract));
        return intent;
    }

    @NonNull
    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    protected Fragment getFragment(Bundle savedInstanceState) {
        return SelectDestinationFragment.newInstance(savedInstanceState);
    }
}
