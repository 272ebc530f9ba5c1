package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.externalaccounts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.Mutation;
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/*
 * Mutation Details Screen
 */
public class MutationExternalDetailsActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * The mutation and vertical offset go into the fragment's argument bundle, which is stored
     * under "extra_bundle".
     */
    public static Intent getStartIntent(final Context aContext, final Bundle aBundle, final Mutation aMutation, int offsetY) {
        Intent intent = new Intent(aContext, MutationExternalDetailsActivity.class);
        intent.putExtra("extra_bundle", MutationExternalDetailsFragment.withMutationArgs(aBundle, aMutation, offsetY));
        return intent;
    }

    @Override
    protected androidx.fragment.app.Fragment getFragment(Bundle aBundle) {
        return MutationExternalDetailsFragment.newInstance(aBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system transition is turned off here and after finish, so only the fragment's own
        // enter and exit animations play.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    @Override
    public void onBackPressed() {
        // While the fragment exists, back runs its exit animation instead of finishing directly;
        // the default back only runs without it.
        MutationExternalDetailsFragment fragment = (MutationExternalDetailsFragment) getSupportFragmentManager().b("simple_fragment_tag");
        if (fragment != null) {
            fragment.expandDetails();
        } else {
            super.onBackPressed();
        }
    }
}
