/*
 * Hosts the position-details navigation fragment in its own activity. getStartIntent has
 * PositionDetailsNavigationFragment.createArguments pack the caller's bundle, the positions, the
 * contract, the current index and the size, and stores the result under "extra_bundle".
 * getFragment builds the fragment from a bundle through newInstance. onCreate opens a Koin scope
 * before the base activity's own setup runs.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.ui.fragment.PositionDetailsNavigationFragment;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;

/**
 * An activity to display details of a contract position.
 */
public class PositionDetailsActivity extends SimpleSupportFragmentSaldoActivity {
    public static Intent getStartIntent(
        Context context,
        Bundle bundle,
        ArrayList<Position> positions,
        Contract contract,
        int currentPositionIndex,
        int positionsSize) {
        Intent intent = new Intent(context, PositionDetailsActivity.class);
        Bundle arguments = PositionDetailsNavigationFragment.createArguments(bundle, positions, contract, currentPositionIndex, positionsSize);
        intent.putExtra("extra_bundle", arguments);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle bundle) {
        return PositionDetailsNavigationFragment.newInstance(bundle);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// getOrCreateScope returns the existing scope with this id if there is one, so recreating
    	// the activity makes no second scope. It is called before super.onCreate so that the scope
    	// is in place before the base class does its creation work.
    	KoinJavaComponent.getKoin().getOrCreateScope("SELFDIRECTED_SCOPE", QualifierKt.named("SELFDIRECTED_SCOPE"));

		super.onCreate(savedInstanceState);
		// Passing 0 for both animations shows the screen without the platform's enter transition.
		overridePendingTransition(0, 0);		
	}
}
