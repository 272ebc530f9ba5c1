package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiInfoDisclaimerFragment;

/**
 * The activity wrapper for {@link EurogamiInfoDisclaimerFragment}.
 *
 */
public class EurogamiInfoDisclaimerActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @return the intent
   */
  public static Intent createIntent(Context context) {
    // Only a context is taken and nothing is attached; any extras come from the caller.
    return new Intent(context, EurogamiInfoDisclaimerActivity.class);
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiInfoDisclaimerFragment.newInstance(extras);
  }
}
