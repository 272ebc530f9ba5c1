package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiOverviewFragment;

/**
 * The activity wrapper for {@link EurogamiOverviewFragment}.
 *
 */
public class EurogamiOverviewActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @param extras Extra's to pass to this activity.
   * @param nextActivityIntent The intent of the next activity.
   * @return the intent
   */
  public static Intent createIntent(Context context, Bundle extras, Intent nextActivityIntent) {
    Intent intent = new Intent(context, EurogamiOverviewActivity.class);
    // The fragment bundles the caller's extras and the next intent under "extra_bundle"; the next
    // intent is nested in that bundle, not a top-level extra.
    intent.putExtra("extra_bundle", EurogamiOverviewFragment.createArguments(extras, nextActivityIntent));
    return intent;
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiOverviewFragment.newInstance(extras);
  }
}
