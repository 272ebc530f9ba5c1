/*
 * Shows the onboarding fragment in its own activity. createIntent turns OnBoardingParams into
 * fragment arguments stored under the "extra_bundle" extra. createFragment builds the fragment
 * from the saved state, and finish closes the activity without a transition animation.
 */
package com.calrinor.nl.mobile.payments.modules.inappalerts.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.inappalerts.ui.fragment.OnBoardingFragments;
import com.calrinor.nl.mobile.payments.modules.inappalerts.ui.model.OnBoardingParams;

public class OnBoardingActivity extends SingleFragmentActivity {

    @Override protected Fragment createFragment(Bundle savedInstanceState) {
        return OnBoardingFragments.newInstance(savedInstanceState);
    }

    @Override public void finish() {
        super.finish();
        // Zero for both animation ids removes the exit animation. The call has to follow
        // super.finish() directly to take effect.
        overridePendingTransition(0, 0);
    }

    public static Intent createIntent(Context context, OnBoardingParams localOnBoardingParams) {
        Intent intent = new Intent(context, OnBoardingActivity.class);
        intent.putExtra("extra_bundle", OnBoardingFragments.createArguments(localOnBoardingParams));
        return intent;
    }

}
