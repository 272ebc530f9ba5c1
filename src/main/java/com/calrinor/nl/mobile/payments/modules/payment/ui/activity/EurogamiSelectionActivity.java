package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiSelectionFragment;

/**
 * Activity for the selection fragment.
 *
 */
public class EurogamiSelectionActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @param extras Extra's to pass to this activity.
   * @param nextActivityIntent The intent of the next activity.
   * @return the intent
   */
  public static Intent createIntent(Context context, Bundle extras, Intent nextActivityIntent) {
    Intent intent = new Intent(context, EurogamiSelectionActivity.class);
    // The fragment's createArguments combines the extras and the next intent, and the result goes
    // under "extra_bundle", so the fragment defines the layout.
    intent.putExtra("extra_bundle", EurogamiSelectionFragment.createArguments(extras, nextActivityIntent));
    return intent;
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiSelectionFragment.newInstance(extras);
  }
}
